/*
 * Completes a still capture. Once the camera reports the capture done, it waits up to five seconds
 * for an image on the shared queue, converts it to the configured format and hands it to the
 * callback in LicenseConfig. It then restarts the repeating preview request and queues two UI
 * updates. The image must be offered into the same queue before the wait ends, because this class
 * only polls it.
 */
package app.capture

import android.graphics.BitmapFactory
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.util.Log
import app.camera.CameraUiUpdater
import app.camera2.CameraController
import config.LicenseConfig
import enums.ImageFormat
import imaging.ImageUtils
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The still capture's callback: hands the still to the caller's SdkCallback in the configured
 * format (JPEG as the camera gives it, PNG re-encoded), closes it and puts the screen back to
 * preview.
 */
internal class CaptureCallback(
    private val cameraController: CameraController,
    private val images: ArrayBlockingQueue<Image>
) : CameraCaptureSession.CaptureCallback() {

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        // poll blocks this camera callback for up to IMAGE_TIMEOUT_MILLIS. A missing image is only
        // logged, and the preview is restored either way.
        val image = images.poll(IMAGE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
        if (image == null) {
            Log.e(CameraController.TAG, "No image came from the still capture")
        } else {
            try {
                val buffer = image.planes[0].buffer
                // Plane 0 of a JPEG image holds the whole compressed stream, so copying its
                // remaining bytes yields the file as the camera produced it.
                val jpeg = ByteArray(buffer.remaining()).also { buffer.get(it) }
                val bytes = when (LicenseConfig.faceConfig.imageFormat) {
                    ImageFormat.PNG -> ImageUtils.encode(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size), ImageFormat.PNG)
                    ImageFormat.JPEG -> jpeg
                }
                LicenseConfig.callback?.onImageCaptured(bytes)
            } finally {
                // Closing in finally releases the image even when decoding or the callback throws.
                image.close()
            }
        }
        backToPreview(session)
    }

    private fun backToPreview(session: CameraCaptureSession) {
        val builder = cameraController.previewRequestBuilder
        // Setting the precapture trigger back to idle keeps the rebuilt preview request from
        // starting another metering sequence.
        builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE)
        session.setRepeatingRequest(builder.build(), null, cameraController.cameraHandler)
        // Without a listener or fragment the preview still restarts, but no UI tasks are posted.
        val fragment = cameraController.listener?.fragment ?: return
        cameraController.activity.runOnUiThread(CameraUiUpdater(fragment, CameraUiUpdater.TASK_RESET_FRAME))
        cameraController.activity.runOnUiThread(CameraUiUpdater(fragment, CameraUiUpdater.TASK_SHOW_FEEDBACK))
    }

    companion object {
        const val IMAGE_TIMEOUT_MILLIS = 5000L
    }
}
