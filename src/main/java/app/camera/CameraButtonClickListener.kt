/*
 * Runs the action of one of four camera screen buttons, picked by the type given at construction.
 * Each tap disables the tapped button and the other three, then does the work: finishing the
 * activity, toggling the torch, switching lens or starting a capture. It then posts a
 * ButtonEnabler to the tapped view, so re-enabling happens on a later pass of the UI queue rather
 * than inside onClick.
 */
package app.camera

import app.camera2.FlashMode

import config.LicenseConfig

import enums.LensDirection

import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraButtonClickListener : View.OnClickListener {

    // Button identifier - 0 for back, 1 for flash, 2 for switch camera, any other for capture
    private val buttonType: Int

    // Reference to the parent FaceCaptureFragment instance
    private val fragment: FaceCaptureFragment

    // Constructor takes fragment and button type identifier
    constructor(fragment: FaceCaptureFragment, buttonType: Int) {
        this.fragment = fragment
        this.buttonType = buttonType
    }

    /**
     * Disables the other buttons, runs the action of the clicked button
     * and re-enables the buttons afterwards
     */
    override fun onClick(view: View) {
        when (buttonType) {
            0 -> {
                view.isEnabled = false
                fragment.flashButton.isEnabled = false
                fragment.switchCameraButton.isEnabled = false
                fragment.captureButton.isEnabled = false

                val activity = fragment.activity
                // ButtonEnabler's else branch, reached by 3, restores flash, switch and capture
                // along with the passed view.
                val buttonEnabler = ButtonEnabler(view, fragment, 3)
                // With no activity nothing is finished, yet the re-enable is still posted.
                if (activity != null) {
                    activity.finish()
                }
                view.post(buttonEnabler)
            }
            1 -> {
                val buttonEnabler = ButtonEnabler(view, fragment, 1)
                view.isEnabled = false
                fragment.backButton.isEnabled = false
                fragment.switchCameraButton.isEnabled = false
                fragment.captureButton.isEnabled = false

                val inverted = !fragment.torchEnabled
                fragment.torchEnabled = inverted

                // Turning on gives ALWAYS without continuous capture and TORCH with it.
                // Turning off always gives OFF.
                val flashMode = when {
                    // Example: torch off before the tap makes inverted true; continuous capture
                    // off then gives ALWAYS, and continuous capture on gives TORCH.
                    inverted && !LicenseConfig.faceConfig.continuousCapture.enabled -> {
                        FlashMode.ALWAYS
                    }
                    else -> {
                        if (inverted && LicenseConfig.faceConfig.continuousCapture.enabled) {
                            FlashMode.TORCH
                        } else {
                            FlashMode.OFF
                        }
                    }
                }

                fragment.cameraSource.updatePreview(null, flashMode)

                fragment.updateUi()
                fragment.applyBrightnessAdjustments(false)
                view.post(buttonEnabler)
            }
            2 -> {
                view.isEnabled = false
                fragment.backButton.isEnabled = false
                fragment.flashButton.isEnabled = false
                fragment.captureButton.isEnabled = false

                // Detaches the analysis image listener, when a reader exists, before the lens
                // changes.
                fragment.cameraSource.analysisImageReader?.setOnImageAvailableListener(null, null)

                // Only FRONT becomes BACK; BACK or any other direction becomes FRONT.
                fragment.cameraFacing = when (fragment.cameraFacing) {
                    LensDirection.FRONT -> LensDirection.BACK
                    else -> LensDirection.FRONT
                }

                val cameraUiUpdater = CameraUiUpdater(fragment, CameraUiUpdater.TASK_RESET_FEEDBACK)
                // Skipped when the fragment has no activity.
                fragment.activity?.runOnUiThread(cameraUiUpdater)

                val cameraSwitch = CameraSwitch(fragment)
                // The re-enable posted below does not wait for this coroutine to finish.
                fragment.lifecycleScope.launch(Dispatchers.Main) { cameraSwitch() }
                fragment.updateUi()
                fragment.applyBrightnessAdjustments(false)
                view.post(ButtonEnabler(view, fragment, 2))
            }
            else -> {
                view.isEnabled = false
                fragment.backButton.isEnabled = false
                fragment.flashButton.isEnabled = false
                fragment.switchCameraButton.isEnabled = false

                // Queue the capture runnable and the loading text on the surface view
                fragment.surfaceView.post(fragment.captureRunnable)
                fragment.surfaceView.post(CameraUiUpdater(fragment, CameraUiUpdater.TASK_SHOW_LOADING))

                // The burst runs off the UI thread on the IO dispatcher.
                fragment.lifecycleScope.launch(Dispatchers.IO) { CaptureBurst(fragment)() }

                // ButtonEnabler type 0 restores back, flash and switch along with this capture
                // button.
                view.post(ButtonEnabler(view, fragment, 0))
            }
        }
    }
}
