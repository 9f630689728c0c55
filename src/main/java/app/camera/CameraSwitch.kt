/*
 * Switches the fragment's camera between the front and back lenses and restarts it. It flips the
 * controller's lens facing, takes the first camera id that reports that facing, and stores that id
 * and its characteristics on the controller. Only then does it close the open device and call
 * startCamera. It does nothing when no device is open.
 */
package app.camera

import android.hardware.camera2.CameraCharacteristics
import app.camera2.CameraController

internal class CameraSwitch(val fragment: FaceCaptureFragment) {
    suspend operator fun invoke() {
        val cameraSource: CameraController = fragment.cameraSource
        // This early return is what makes the non-null assertion before close below hold.
        if (cameraSource.cameraDevice == null) return
        else {
            // any lens facing other than front switches to front, front switches to back
            cameraSource.lensFacing = if (cameraSource.lensFacing != CameraCharacteristics.LENS_FACING_FRONT) {
                CameraCharacteristics.LENS_FACING_FRONT
            } else {
                CameraCharacteristics.LENS_FACING_BACK
            }
            var newCameraId: String? = null
            // Camera ids are scanned in getCameraIdList order, and the first id whose LENS_FACING
            // matches wins.
            for (cameraId in cameraSource.getCameraManager().getCameraIdList()) {
                val characteristics = cameraSource.getCameraManager().getCameraCharacteristics(cameraId)
                val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (lensFacing != null && lensFacing == cameraSource.lensFacing) {
                    newCameraId = cameraId
                    break
                }
            }
            // If no camera reports the requested facing, for example on a device with only a back
            // lens, the first listed id is used while lensFacing keeps the flipped value. first()
            // throws NoSuchElementException when the list is empty.
            if (newCameraId == null) newCameraId = cameraSource.getCameraManager().cameraIdList.first()
            cameraSource.cameraId = newCameraId
            cameraSource.characteristics = cameraSource.getCameraManager()
                .getCameraCharacteristics(cameraSource.cameraId)
            // The new cameraId and characteristics are assigned before the old device is closed
            // and startCamera runs.
            cameraSource.cameraDevice!!.close()
            cameraSource.startCamera()
        }
    }
}
