/*
 * Both fields are process-wide, so setting them replaces whatever an earlier capture left.
 */
package config

import core.SdkCallback
import facecapture.FaceConfig

/**
 * Holds the configuration and the caller's callback of the running face capture, written by
 * Face.takeFace and read by the camera screen.
 */
object LicenseConfig {
    var faceConfig: FaceConfig = FaceConfig()
    var callback: SdkCallback? = null
}
