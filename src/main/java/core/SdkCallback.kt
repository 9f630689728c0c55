package core

/**
 * What the caller of Face.takeFace hands in to be told of the capture.
 */
interface SdkCallback {

    /**
     * A captured image, encoded in the configured image format.
     */
    fun onImageCaptured(image: ByteArray)
}
