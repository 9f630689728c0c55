/*
 * Turns the callbacks of CameraManager.openCamera into the result of the coroutine that
 * startCamera suspends in. onOpened resumes that coroutine with the device, and onError resumes it
 * with a described exception. onDisconnected only logs and finishes the host activity.
 */
package app.camera2

import android.hardware.camera2.CameraDevice
import android.util.Log

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

internal class CameraStateCallback(
    private val continuation: CancellableContinuation<CameraDevice>,
    private val cameraId: String,
    private val controller: CameraController
) : CameraDevice.StateCallback() {

    override fun onDisconnected(device: CameraDevice) {
        Log.w(CameraController.TAG, "Camera $cameraId has been disconnected")
        controller.activity.finish()
    }

    override fun onError(device: CameraDevice, error: Int) {
        val msg = when (error) {
            CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> "Fatal (device)"
            CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> "Device policy"
            CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> "Camera in use"
            CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "Fatal (service)"
            CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> "Maximum cameras in use"
            else -> "Unknown"
        }
        val exc = RuntimeException("Camera $cameraId error: ($error) $msg")
        Log.e(CameraController.TAG, exc.message, exc)
        // onError can arrive after onOpened already resumed the continuation, and a second resume
        // would throw; this check guards that case.
        if (continuation.isActive) {
            continuation.resumeWithException(exc)
        }
    }

    override fun onOpened(device: CameraDevice) {
        continuation.resume(device)
    }
}
