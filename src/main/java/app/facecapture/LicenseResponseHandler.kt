/*
 * Handles the license activation response. Status 200 or 201 stores the key in the activity's
 * editor, commits it, and posts two UI tasks that hide the progress bar and then show the camera
 * fragment. Any other status, including null, clears and commits the editor, logs the throwable
 * and any JSON message field, then finishes the activity.
 */
package app.facecapture

import kotlin.jvm.internal.Lambda

import android.util.Log

import br.com.dalterio.facesdk.ui.FaceCameraActivity

import org.json.JSONObject

class LicenseResponseHandler(
    val activity: FaceCameraActivity,
    val licenseKey: String,
) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val statusCode = p1 as Int?
        val value = p2 as String?
        val error = p3 as Throwable?
        if ((statusCode == null || statusCode != 200) && (statusCode == null || statusCode != 201)) {
            activity.editor.clear()
            activity.editor.commit()
            if (error != null) {
                FaceCameraActivity.CAMERA_PERMISSIONS
                Log.e("FaceSDK/FaceCameraActivity", error.message, error)
            }
            if (value != null) {
                // A body that is not JSON makes the JSONObject constructor throw JSONException
                // before finish is reached.
                val json = JSONObject(value)
                if (json.has("message")) {
                    FaceCameraActivity.CAMERA_PERMISSIONS
                    Log.e("FaceSDK/FaceCameraActivity", json.getString("message"))
                }
            }
            activity.finish()
        } else {
            activity.editor.putString("licenseKey", licenseKey)
            activity.editor.commit()
            FaceCameraActivity.CAMERA_PERMISSIONS
            Log.i("FaceSDK/FaceCameraActivity", "License successfully activated!")
            activity.runOnUiThread(FaceCameraTask(activity, 2))
            activity.runOnUiThread(FaceCameraTask(activity, 3))
        }
        return Unit
    }
}
