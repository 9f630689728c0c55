/*
 * Performs one UI change per instance, chosen by the task id, and is run through view posts or
 * runOnUiThread by the shown callers. Tasks show or hide the loading view and capture button,
 * reset feedback text and frame colour, or flash the screen. Which views change follows flags in
 * LicenseConfig.faceConfig. Some tasks chain further instances, such as the flash scheduling its
 * own clear.
 */
package app.camera

import config.LicenseConfig

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraUiUpdater(private val fragment: FaceCaptureFragment, private val taskId: Int) : Runnable {

    companion object {
        const val TASK_HIDE_LOADING = 0
        const val TASK_RESET_FEEDBACK = 1
        const val TASK_RESET_FRAME = 2
        const val TASK_SHOW_FEEDBACK = 3
        const val TASK_FLASH_SCREEN = 4
        const val TASK_CLEAR_FLASH = 5
        const val TASK_SHOW_LOADING = 6
        const val TASK_START_CAMERA = 7
    }

    override fun run() {
        when (taskId) {
            TASK_SHOW_LOADING -> {
                // With keepCaptureButton set, the capture button stays visible while loading.
                if (!LicenseConfig.faceConfig.keepCaptureButton) {
                    fragment.captureButton.visibility = View.GONE
                }
                if (LicenseConfig.faceConfig.loadingText.enabled) {
                    fragment.loadingView.visibility = View.VISIBLE
                }
            }
            TASK_CLEAR_FLASH -> {
                fragment.flashingScreenAnimationView.background = null
            }
            TASK_FLASH_SCREEN -> {
                val flashView = fragment.flashingScreenAnimationView
                // Alpha 150 of 255 gives a partly see-through white overlay, removed by
                // TASK_CLEAR_FLASH 50 ms later.
                flashView.background = ColorDrawable(Color.argb(150, 255, 255, 255))
                flashView.postDelayed(CameraUiUpdater(fragment, TASK_CLEAR_FLASH), 50L)
            }
            TASK_SHOW_FEEDBACK -> {
                // The text is cleared before the view is shown, so old feedback is not displayed;
                // this task only ever makes the view visible, never hides it.
                fragment.feedbackMessageView.text = ""
                if (LicenseConfig.faceConfig.feedbackText.enabled) {
                    fragment.feedbackMessageView.visibility = View.VISIBLE
                }
            }
            TASK_RESET_FRAME -> {
                // runOnUiThread runs the hide at once when already on the UI thread; with no
                // activity the loading view is not hidden.
                fragment.activity?.runOnUiThread(CameraUiUpdater(fragment, TASK_HIDE_LOADING))

                fragment.feedbackMessageView.text = ""
                fragment.maskFormatView.setFrameColor(
                    LicenseConfig.faceConfig.mask.frameColor
                )
            }
            TASK_HIDE_LOADING -> {
                val settings = LicenseConfig.faceConfig
                // The capture button returns only if loading hid it and it is enabled. It stays
                // hidden when continuous capture is on.
                if (!settings.keepCaptureButton && settings.captureButton.enabled) {
                    fragment.captureButton.visibility = if (settings.continuousCapture.enabled) View.GONE else View.VISIBLE
                }
                fragment.loadingView.visibility = View.GONE
            }
            TASK_RESET_FEEDBACK -> {
                fragment.feedbackMessageView.text = ""
                fragment.maskFormatView.setFrameColor(LicenseConfig.faceConfig.mask.frameColor)
                // Unlike TASK_RESET_FRAME, this reset also hides the capture button and leaves the
                // loading view alone.
                fragment.captureButton.visibility = View.GONE
            }
            else -> {
                // Any taskId outside 0–6 launches MainThreadJob, which starts the camera source,
                // instead of changing views directly.
                fragment.lifecycleScope.launch(Dispatchers.Main) { MainThreadJob(fragment)() }
            }
        }
    }
}
