/*
 * Takes one still capture from the face capture fragment's camera. It returns at once unless a
 * capture session, a capture reader and an analysis reader all exist. It then drains stale images
 * from the capture reader and routes new ones into a three-slot queue. It builds a still-capture
 * request aimed at the reader's surface and sends an auto-exposure precapture trigger on the
 * preview request. Last, it updates the preview with the still builder, stops the repeating
 * request, aborts pending captures and submits the still request with a CaptureCallback that holds
 * the same queue.
 */
package app.camera

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.util.Log
import app.camera2.CameraController
import app.camera2.ImageAvailableListener
import app.capture.CaptureCallback
import java.util.concurrent.ArrayBlockingQueue

internal class CaptureBurst(val fragment: FaceCaptureFragment) {
    suspend operator fun invoke() {
        val cameraSource: CameraController = fragment.cameraSource
        if (cameraSource.captureSession == null || cameraSource.captureReader == null) {
            return
        }
        if (cameraSource.analysisImageReader == null) {
            return
        } else {
            // clear old image data
            while (cameraSource.captureReader!!.acquireNextImage()?.apply { close() } != null) {
            }

            // set up the image queue
            val images = ArrayBlockingQueue<Image>(3)
            // The queue created here is later passed to CaptureCallback, linking the reader's
            // incoming images to the capture result handling.
            val listener = ImageAvailableListener(images, 1)
            // Image callbacks run on imageHandler, a different handler from the cameraHandler that
            // receives capture callbacks.
            cameraSource.captureReader!!.setOnImageAvailableListener(listener, cameraSource.imageHandler)

            // capture surface
            val builder = cameraSource.captureSession!!
                .device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                .apply { addTarget(cameraSource.captureReader!!.getSurface()) }

            // capture burst session.
            val previewRequestBuilder = cameraSource.previewRequestBuilder
            // The precapture trigger and the final still capture both deliver their callbacks on
            // this handler.
            val burstHandler = cameraSource.cameraHandler
            if (cameraSource.captureSession != null) {
                try {
                    // trigger exposure before capture
                    previewRequestBuilder.set(
                        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START
                    )
                    // The trigger is sent as a single request with no callback, so nothing here
                    // waits for its result before the following steps.
                    cameraSource.captureSession!!.capture(
                        previewRequestBuilder.build(),
                        null,
                        burstHandler
                    )
                } catch (e: CameraAccessException) {
                    // A CameraAccessException is only logged, and execution continues on to the
                    // still capture.
                    Log.e(CameraController.TAG, e.toString())
                }
            }
            cameraSource.updatePreview(builder, null)
            cameraSource.captureSession!!.stopRepeating()
            // This discards in-flight requests so that the still request submitted next is not
            // queued behind them.
            cameraSource.captureSession!!.abortCaptures()
            // The still request targets only the capture reader's surface, and its result goes to
            // CaptureCallback along with the controller and the image queue.
            cameraSource.captureSession!!.capture(builder.build(), CaptureCallback(cameraSource, images), burstHandler)
        }
    }
}
