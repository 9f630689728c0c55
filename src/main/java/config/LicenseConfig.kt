package config

import facecapture.FaceConfig

/**
 * Holds the configuration of the running face capture, written by Face.takeFace and read by the
 * camera screen.
 */
object LicenseConfig {
    var faceConfig: FaceConfig = FaceConfig()
}
