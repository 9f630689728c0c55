/*
 * Runs one closing action chosen by kind: kinds 0, 1, 2 and 4 finish the activity, 3 asks again
 * for CAMERA_PERMISSIONS with request code 1, and any other kind opens this app's details screen
 * in system settings.
 */
package app.facecapture

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.core.app.ActivityCompat

import br.com.dalterio.facesdk.ui.FaceCameraActivity

import kotlin.jvm.internal.Lambda

class PermissionSettingsAction(val activity: FaceCameraActivity, val kind: Int) :
    Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        when (kind) {
            0, 1, 2, 4 -> activity.finish()
            3 -> ActivityCompat.requestPermissions(
                activity,
                FaceCameraActivity.CAMERA_PERMISSIONS,
                1,
            )
            else -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The package URI limits the settings screen to this app's own entry.
                    data = Uri.fromParts("package", activity.packageName, null)
                }
                activity.intentActivityResultLauncher.launch(intent)
            }
        }
        return Unit
    }
}
