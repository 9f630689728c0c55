/*
 * Counts down for the capture fragment and, when time runs out, either finishes an auto-capture or
 * ends detection, depending on mode. Because onTick does nothing, only the end of the countdown
 * changes the fragment's state.
 */
package app.camera

import android.os.CountDownTimer
import detection.DetectionResult
import config.LicenseConfig

/**
 * DetectionTimer handles countdown for auto-capture and detection timeout.
 */
class DetectionTimer(
	private val fragment: FaceCaptureFragment,
	millisInFuture: Long,
	countDownInterval: Long,
	private val mode: Int
) : CountDownTimer(millisInFuture, countDownInterval) {

	override fun onTick(millisUntilFinished: Long) {
	}

	override fun onFinish() {
		// Mode 0 finishes a capture, and every other value is treated as a timeout.
		when (mode) {
			0 -> onCaptureDone()
			else -> onTimeoutDone()
		}
	}

	private fun onCaptureDone() {
		fragment.apply {
			if (LicenseConfig.faceConfig.continuousCapture.enabled) {
				autoCaptureEnabled = true
				autoCaptureTimerStarted = false
			} else {
				// With a null activity the burst capture is skipped, but the detector is still
				// stopped and the button is still clicked.
				activity?.runOnUiThread { startBurstCapture() }
				faceDetectorHelper.stop()
				captureButton.performClick()
			}
		}
	}

	private fun onTimeoutDone() {
		fragment.apply {
			detectionEnabled = false
			faceDetectorHelper.stop()
			handleDetectionResult(DetectionResult.DETECTION_DISABLED)
		}
	}
}
