/*
 * With intervalMillis 100 and maxCount 3, the screen test expects exactly three frames to be
 * handed over.
 */
package facecapture

import java.io.Serializable

/**
 * Frames handed to the caller while continuous capture runs: one every intervalMillis, at most
 * maxCount. FaceConfig sets the defaults.
 */
class ContinuousCaptureConfig : Serializable {
        var enabled: Boolean = false
        var intervalMillis: Long = 0L
        var maxCount: Int = 0
}
