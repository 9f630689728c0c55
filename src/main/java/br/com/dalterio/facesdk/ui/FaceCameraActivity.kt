/*
 * Hosts the face capture flow. On first creation it checks the camera permission and either starts
 * licence validation or hands off to PermissionSettingsAction. It checks again whenever a
 * permission request or the settings page returns. Validation runs the activation request on a
 * one-off worker thread with a LicenseResponseHandler, which decides whether the camera fragment
 * is shown. The progress bar and preferences editor are set up in onCreate before any of this
 * runs.
 */
package br.com.dalterio.facesdk.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.callbacks.ErrorCallbackAdapter
import app.camera.FaceCaptureFragment
import app.facecapture.LicenseActivationTask
import app.facecapture.LicenseResponseHandler
import app.facecapture.PermissionSettingsAction
import base.DialogButton
import br.com.dalterio.facesdk.R
import config.LicenseConfig
import org.json.JSONObject
import support.DialogBuilder
import java.util.concurrent.Executors

/**
 * The face capture screen's host: asks for the camera, activates the configured licence and then
 * shows FaceCaptureFragment.
 */
class FaceCameraActivity : FragmentActivity() {

    /**
     * Initialised in onCreate before any permission or licence step, so anything reached from
     * those steps can use it.
     */
    lateinit var editor: SharedPreferences.Editor
    lateinit var progressBar: ProgressBar

    /**
     * Coming back from the app's settings page checks the camera permission again.
     */
    val intentActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_camera)
        progressBar = findViewById(R.id.progressBar)
        editor = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
        // A recreated activity restores its fragments from saved state, so the permission and
        // licence checks run only on the first creation.
        if (savedInstanceState != null) return
        if (ContextCompat.checkSelfPermission(this, CAMERA_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            validateLicense()
        } else {
            PermissionSettingsAction(this, 3).invoke()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code and grant results are ignored. The permission is read again directly,
        // sharing the path used when the settings page returns.
        onActivityResult(null)
    }

    /**
     * Only the first entry of CAMERA_PERMISSIONS is checked. If it is denied, a dialog is shown
     * whose OK button runs PermissionSettingsAction kind 0, which finishes the activity.
     */
    private fun onActivityResult(result: Any?) {
        if (ContextCompat.checkSelfPermission(this, CAMERA_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            validateLicense()
        } else {
            DialogBuilder(
                "No permissions found",
                getString(R.string.request_permissions_desc),
                DialogButton("OK", PermissionSettingsAction(this, 0)),
                null,
            ).show(this)
        }
    }

    /**
     * Sends the configured licence key to the licence server off the main thread; the response
     * handler stores or clears it and shows the camera screen or closes.
     */
    fun validateLicense() {
        // The bar is shown here, and nothing in this class hides it again.
        progressBar.visibility = View.VISIBLE
        val licenseKey = LicenseConfig.faceConfig.licenseKey
        val body = JSONObject().put("license_key", licenseKey)
        val callback = ErrorCallbackAdapter(LicenseResponseHandler(this, licenseKey))
        // Shut down once the request has run, so each check leaves no thread behind.
        Executors.newSingleThreadExecutor().apply {
            // The header map is empty, so only the default JSON headers are sent.
            execute(LicenseActivationTask(HashMap<String, String>(), body, callback))
            shutdown()
        }
    }

    fun showCameraFragment() {
        // replace removes whatever fragment is in the container, so calling this twice still
        // leaves a single camera fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, FaceCaptureFragment())
            .commit()
    }

    companion object {
        val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
        private const val PREFERENCES = "FaceSDK"
    }
}
