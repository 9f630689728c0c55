package com.google.mlkit.vision.face

/**
 * Stand-in for ML Kit's FaceDetection, which is not served here: only what FaceDetectorHelper
 * calls.
 */
object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions) = FaceDetector(options)
}
