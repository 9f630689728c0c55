package app.camera

import android.view.View

/**
 * Each branch re-enables exactly the buttons that the matching listener branch disabled.
 */
class ButtonEnabler : Runnable {

    constructor(view: View, fragment: FaceCaptureFragment, buttonType: Int) {
        this.view = view
        this.fragment = fragment
        this.buttonType = buttonType
    }

    // Button that was clicked - 0 for capture, 1 for flash, 2 for switch camera, any other for back
    private val buttonType: Int

    // The clicked button
    private val view: View

    // Reference to the parent FaceCaptureFragment instance
    private val fragment: FaceCaptureFragment

    /**
     * Re-enables the clicked button and the buttons disabled along with it
     */
    override fun run() {
        // The numbering differs from the listener's: back passes 3 and capture passes 0.
        when (buttonType) {
            0 -> {
                // The clicked view is re-enabled along with the other three buttons.
                view.isEnabled = true
                fragment.backButton.isEnabled = true
                fragment.flashButton.isEnabled = true
                fragment.switchCameraButton.isEnabled = true
            }
            1 -> {
                view.isEnabled = true
                fragment.backButton.isEnabled = true
                fragment.switchCameraButton.isEnabled = true
                fragment.captureButton.isEnabled = true
            }
            2 -> {
                view.isEnabled = true
                fragment.backButton.isEnabled = true
                fragment.flashButton.isEnabled = true
                fragment.captureButton.isEnabled = true
            }
            else -> {
                view.isEnabled = true
                fragment.flashButton.isEnabled = true
                fragment.switchCameraButton.isEnabled = true
                fragment.captureButton.isEnabled = true
            }
        }
    }
}
