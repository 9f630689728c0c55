package com.google.mlkit.vision.common

import android.graphics.Bitmap

/**
 * Stand-in for ML Kit's InputImage, which is not served here: only what FaceDetectorHelper calls.
 */
class InputImage private constructor(val bitmap: Bitmap, val rotationDegrees: Int) {
    companion object {
        /**
         * Takes any rotation, unlike ML Kit, which accepts only 0, 90, 180 or 270.
         */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) = InputImage(bitmap, rotationDegrees)
    }
}
