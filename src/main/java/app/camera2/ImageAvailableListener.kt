/*
 * Routes each ImageReader callback by kind. Kind 0 casts target to CameraController and hands a
 * rotated bitmap of the newest frame to its listener. Any other kind casts target to an
 * ArrayBlockingQueue<Image> and appends the next image.
 */
package app.camera2

import imaging.ImageUtils

import android.hardware.camera2.CameraCharacteristics

import android.media.Image
import android.media.ImageReader
import android.util.Log

import java.util.concurrent.ArrayBlockingQueue

internal class ImageAvailableListener(
    private val target: Any,
    private val kind: Int
) : ImageReader.OnImageAvailableListener {

    override fun onImageAvailable(reader: ImageReader?) {
        when (kind) {
            0 -> {
                // Turns the latest frame into a bitmap for the controller's listener
                val controller = target as CameraController
                val image = reader!!.acquireLatestImage()
                if (image != null) {
                    try {
                        val bitmap = ImageUtils.toBitmap(
                            image,
                            controller.getImageRotation(controller.activity, controller.cameraId),
                            controller.lensFacing == CameraCharacteristics.LENS_FACING_FRONT
                        )
                        // Closed before the listener runs, and also when conversion fails, so the
                        // reader's three slots free up even when a frame is lost.
                        image.close()
                        if (bitmap != null) {
                            controller.listener?.onFrame(bitmap)
                        }
                    } catch (e: Exception) {
                        image.close()
                    }
                }
            }
            else -> {
                // Puts each new image into the given queue
                val queue = target as ArrayBlockingQueue<Image>
                val image = reader!!.acquireNextImage()
                Log.i(CameraController.TAG, "Image available in queue: " + image.timestamp)
                // Images are not closed here, so each one counts against the reader's maxImages
                // until it is closed; add throws IllegalStateException when the queue is full.
                queue.add(image)
            }
        }
    }
}
