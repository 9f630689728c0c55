/*
 * FaceDetectorHelper reads classificationEnabled at setup, and reads multipleFacesEnabled and
 * minFaceProbability for every frame.
 */
package facecapture

import java.io.Serializable

/**
 * minDetectionDurationMillis is the auto-capture countdown, maxDetectionDurationMillis the time
 * after which detection turns off. minFaceSize is the smallest face width, as a share of the
 * frame's width, that is near enough. FaceConfig sets the other defaults.
 */
class FaceDetectionConfig : Serializable {
        var enabled: Boolean = false
        var autoCapture: Boolean = false
        var multipleFacesEnabled: Boolean = false
        var classificationEnabled: Boolean = false
        var trackingEnabled: Boolean = false
        var minFaceSize: Float = 0.3f
        var minDetectionDurationMillis: Long = 0L
        var maxDetectionDurationMillis: Long = 0L
        /**
         * Both eye-open probabilities of a face must reach this value; at 0, every face counts.
         */
        var minFaceProbability: Float = 0f
}
