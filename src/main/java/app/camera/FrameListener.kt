/*
 * Routes each analysed frame to the fragment's face detector while detection is on and, when
 * continuousCapture and the fragment's auto-capture flag are both set, to the callback held in
 * LicenseConfig as an encoded image. CaptureState carries the count and last capture time that
 * throttle delivery. fragment and captureState are lateinit and must be assigned before the first
 * frame arrives.
 */
package app.camera

import android.graphics.Bitmap
import android.os.SystemClock
import config.LicenseConfig
import imaging.ImageUtils
import state.CaptureState

/**
 * The camera screen's frame listener. Each analysed frame comes to onFrame: it goes to face
 * detection while that is on and, once continuous capture is armed, to the caller every interval
 * until the maximum count.
 */
class FrameListener {
    lateinit var fragment: FaceCaptureFragment
    var continuousCapture: Boolean = false
    lateinit var captureState: CaptureState

    fun onFrame(bitmap: Bitmap) {
        if (continuousCapture && fragment.autoCaptureEnabled) {
            deliver(bitmap)
        }
        if (fragment.detectionEnabled) {
            fragment.faceDetectorHelper.detectFace(bitmap)
        }
    }

    private fun deliver(bitmap: Bitmap) {
        val config = LicenseConfig.faceConfig
        val now = SystemClock.elapsedRealtime()
        if (captureState.count >= config.continuousCapture.maxCount) return
        // The first capture skips the interval check. After that, with intervalMillis 500, a frame
        // 300 ms after the last capture is dropped and the count is left unchanged.
        if (captureState.count > 0 && now - captureState.lastCaptureMillis < config.continuousCapture.intervalMillis) return
        captureState.count++
        captureState.lastCaptureMillis = now
        LicenseConfig.callback?.onImageCaptured(ImageUtils.encode(bitmap, config.imageFormat))
    }
}
