/*
 * Suspending wrapper whose only work, when invoked, is starting the fragment's camera source.
 */
package app.camera

/**
 * Starts the fragment's camera source; launched on the main dispatcher.
 */
internal class MainThreadJob(val fragment: FaceCaptureFragment) {
    suspend operator fun invoke() {
        fragment.startCameraSource()
    }
}
