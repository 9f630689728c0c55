package com.google.mlkit.vision.face

/**
 * Stand-in for ML Kit's face detector options, which are not served here: only what
 * FaceDetectorHelper calls.
 */
class FaceDetectorOptions private constructor(val classificationMode: Int, val trackingEnabled: Boolean) {

    /**
     * Unlike ML Kit's builder, this one has no performance, landmark, contour or face-size
     * settings.
     */
    class Builder {
        private var classificationMode = CLASSIFICATION_MODE_NONE
        private var trackingEnabled = false

        fun setClassificationMode(mode: Int) = apply { classificationMode = mode }

        fun enableTracking() = apply { trackingEnabled = true }

        fun build() = FaceDetectorOptions(classificationMode, trackingEnabled)
    }

    companion object {
        const val CLASSIFICATION_MODE_NONE = 1
        const val CLASSIFICATION_MODE_ALL = 2
    }
}
