package app.camera

/**
 * Starts the camera source of the fragment.
 */
suspend fun FaceCaptureFragment.startCameraSource() {
    // This must run inside a coroutine or another suspend function.
    cameraSource.startCamera()
}
