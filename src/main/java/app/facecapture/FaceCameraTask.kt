/*
 * Runs one of two UI actions on the FaceCameraActivity, chosen by kind: kinds 0 and 2 hide the
 * progress bar, while 1 and any other value show the camera fragment.
 */
package app.facecapture

import android.view.View

import br.com.dalterio.facesdk.ui.FaceCameraActivity

class FaceCameraTask(val activity: FaceCameraActivity, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                activity.progressBar.visibility = View.GONE
            }
            1 -> {
                activity.showCameraFragment()
            }
            2 -> activity.progressBar.visibility = View.GONE
            else -> {
                activity.showCameraFragment()
            }
        }
    }
}
