/*
 * Robolectric tests of the capture entry flow. Face.takeFace keeps the config and callback in
 * LicenseConfig and starts FaceCameraActivity. That activity asks for the camera permission on
 * setup, shows a closing dialog when it is refused, and checks again on return from the settings
 * page. With the permission, it starts a licence check that its progress bar shows. The check's
 * server address comes from the LicenseActivationTask.URL_PROPERTY system property, so each test
 * sets it before building the activity. LicenseConfig and the "FaceSDK" preferences are
 * process-wide state the steps depend on.
 */
package br.com.dalterio.facesdk

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import app.facecapture.LicenseActivationTask
import app.facecapture.PermissionSettingsAction
import br.com.dalterio.facesdk.ui.FaceCameraActivity
import br.com.miterio.vuon.MainActivity
import config.LicenseConfig
import core.SdkCallback
import facecapture.FaceConfig
import licenseserver.LicenseServerStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FaceCameraActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Does nothing; the first test checks that LicenseConfig keeps this very instance.
     */
    private val callback = object : SdkCallback {
        override fun onImageCaptured(image: ByteArray) {}
    }

    /**
     * System properties last for the whole JVM, so without this a URL set by one test would still
     * steer the licence check of the next.
     */
    @After
    fun clearSetting() {
        System.clearProperty(LicenseActivationTask.URL_PROPERTY)
    }

    @Test
    fun takeFaceKeepsConfigAndCallbackAndOpensTheActivity() {
        val config = FaceConfig(licenseKey = "key-1")
        val caller = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        Face.takeFace(caller, config, callback)

        val started = shadowOf(caller).nextStartedActivity
        assertEquals(FaceCameraActivity::class.java.name, started.component!!.className)
        assertEquals("key-1", LicenseConfig.faceConfig.licenseKey)
        // The stored config carries the same key but is a different object from the one passed in.
        assertNotSame(config, LicenseConfig.faceConfig)
        assertSame(callback, LicenseConfig.callback)
    }

    @Test
    fun deniedPermissionShowsTheDialogWhoseOkCloses() {
        val activity = Robolectric.buildActivity(FaceCameraActivity::class.java).setup().get()
        // Setup alone has already asked for the camera permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])

        activity.onRequestPermissionsResult(1, FaceCameraActivity.CAMERA_PERMISSIONS, intArrayOf(PackageManager.PERMISSION_DENIED))

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("No permissions found", shadowOf(dialog).title)
        assertEquals(activity.getString(R.string.request_permissions_desc), shadowOf(dialog).message)
        // The OK button's work completes only once the main looper runs what was posted, hence the
        // idle before isFinishing is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun comingBackFromTheSettingsPageChecksAgain() {
        // The check that starts on return goes to this local address; the test only looks for it
        // having started.
        System.setProperty(LicenseActivationTask.URL_PROPERTY, "http://127.0.0.1:1/")
        val activity = Robolectric.buildActivity(FaceCameraActivity::class.java).setup().get()
        PermissionSettingsAction(activity, 5).invoke()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)

        // Granted before the result is delivered, so the check made on return finds the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, Intent())

        // The permission is there now, so the licence check starts.
        assertEquals(View.VISIBLE, activity.progressBar.visibility)
    }

    @Test
    fun grantedSendsTheKeyToTheStandInWhoseRefusalClearsTheStoredKeyAndCloses() {
        // Port 0 lets the system pick a free port, which is read back from server.address to build
        // the URL.
        val server = LicenseServerStub.start(0)
        try {
            System.setProperty(LicenseActivationTask.URL_PROPERTY, "http://127.0.0.1:${server.address.port}${LicenseServerStub.PATH}")
            val preferences = app.getSharedPreferences("FaceSDK", Context.MODE_PRIVATE)
            // commit writes at once, so the old key is present before the activity runs; the
            // refusal must remove it.
            preferences.edit().putString("licenseKey", "earlier").commit()
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            val caller = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            Face.takeFace(caller, FaceConfig(licenseKey = "key-2"), callback)

            // Built from the intent that takeFace started, so the activity gets what the caller
            // passed.
            val activity = Robolectric.buildActivity(FaceCameraActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
            assertEquals(View.VISIBLE, activity.progressBar.visibility)
            // The licence call completes off the main thread. Each pass therefore waits 20 ms of
            // real time and then advances the main looper 20 ms. After at most 10 s, about 500
            // passes, the asserts run regardless.
            val deadline = System.currentTimeMillis() + 10_000
            while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            }

            assertTrue(activity.isFinishing)
            assertFalse(preferences.contains("licenseKey"))
            assertTrue(ShadowLog.getLogs().any { it.msg?.contains("License key key-2 was not activated") == true })
        } finally {
            // Runs even when an assertion fails, so the server does not outlive the test.
            server.stop(0)
        }
    }
}
