/*
 * Two JUnit methods that main runs as programs; neither asserts anything, they print what happens.
 * faceCapture has two phases. First, with the permission granted, a FaceCameraActivity runs the
 * licence check until it closes or waitFor gives up. Then, with the permission denied, a second
 * activity gets showCameraFragment called directly and its surface created by hand. A drawn face
 * is fed to the camera listener until the feedback text fills in. Throughout, waitFor idles the
 * main looper between polls so that work posted to it runs.
 */
package br.com.miterio.vuon

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import app.camera.CameraScreenTest
import app.camera.FaceCaptureFragment
import app.facecapture.LicenseActivationTask
import br.com.dalterio.facesdk.Face
import br.com.dalterio.facesdk.ui.FaceCameraActivity
import core.SdkCallback
import facecapture.FaceConfig
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import kotlin.system.exitProcess

/**
 * Starts the app the way its launcher does, under Robolectric, and prints the activity's state
 * and what its screen shows. Run: mvn -q test-compile exec:exec@start
 *
 * faceCapture tries a face capture as the app's caller would: Face.takeFace, the camera
 * permission granted, the licence check against the server that facesdk.license.url names, and
 * then, behind the check, the camera screen shown with the activity's own showCameraFragment on
 * Robolectric's cameras, with one frame of a centred face. Run: mvn -q test-compile exec:exec@face
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("activity: ${activity.javaClass.name}")
        println("state: ${stageOf(activity)}")
        println("screen:")
        dump(activity.window.decorView, "  ")
    }

    @Test
    fun faceCapture() {
        val app = RuntimeEnvironment.getApplication()
        CameraScreenTest.addCameras(app)
        val caller = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Face.takeFace(caller, FaceConfig(), object : SdkCallback {
            override fun onImageCaptured(image: ByteArray) = println("image to the caller: ${image.size} bytes")
        })
        // Printed as is; with the property unset, this prints null.
        println("licence server: ${System.getProperty(LicenseActivationTask.URL_PROPERTY)}")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val checked = Robolectric.buildActivity(FaceCameraActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        waitFor { checked.isFinishing }
        ShadowLog.getLogs().filter { it.tag == "FaceSDK/FaceCameraActivity" }.forEach { println("licence: ${it.msg}") }
        println("licence check: activity ${if (checked.isFinishing) "closed" else "still open"}")

        // With the permission denied, setup only asks for it, as in FaceCameraActivityTest, so
        // this second activity does not start a licence check of its own.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(FaceCameraActivity::class.java).setup().get()
        activity.showCameraFragment()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(br.com.dalterio.facesdk.R.id.container) as FaceCaptureFragment
        val holder = shadowOf(fragment.surfaceView).fakeSurfaceHolder
        // Called on a copy of the callback list, so a callback that adds or removes one during the
        // call cannot disturb the loop.
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        waitFor { fragment.cameraSource.captureSession != null }
        println("camera ${fragment.cameraSource.cameraId} open, preview aspect ratio ${fragment.surfaceView.aspectRatio}")
        // A 200 x 150 frame for the FaceDetector under stubs. The white border makes white the
        // background. The grey oval spanning x 60..140 and y 27..123 is one face, 80 wide, over
        // 200 / 10 = 20, so it is kept, and centred at (100, 75). The white circles at x 84 and
        // 116 are holes on either side of x 100, so with classification on, both eyes count as
        // open.
        val frame = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawColor(Color.WHITE)
                drawOval(60f, 27f, 140f, 123f, Paint().apply { color = Color.DKGRAY })
                drawCircle(84f, 65f, 8f, Paint().apply { color = Color.WHITE })
                drawCircle(116f, 65f, 8f, Paint().apply { color = Color.WHITE })
            }
        }
        // A frame is fed on every poll, not once, until the feedback view shows text or 15 s pass.
        waitFor {
            fragment.cameraSource.listener!!.onFrame(frame)
            fragment.feedbackMessageView.text.isNotEmpty()
        }
        println("screen:")
        dump(activity.window.decorView, "  ")
    }

    /**
     * Polls about every 10 ms, idling the main looper in between, for up to 15 s. On timeout it
     * returns quietly, so callers go on and print whatever state was reached.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun dump(view: View, indent: String) {
        // Only positive ids are looked up. runCatching turns an id with no resource entry, which
        // getResourceEntryName rejects by throwing, into no name.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val hidden = if (view.visibility != View.VISIBLE) " (hidden)" else ""
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text$hidden")
        // Each level of children is indented two more spaces.
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }

    companion object {
        /**
         * MainActivityTest relies on this reading RESUMED once setup has run.
         */
        fun stageOf(activity: Activity) =
            ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity)

        @JvmStatic
        fun main(args: Array<String>) {
            // Runs the one test method named by the first argument, or "start" when none is given.
            // The exit status is 0 only when it passed, so the caller can see a failure.
            val result = JUnitCore().run(Request.method(AppStart::class.java, args.firstOrNull() ?: "start"))
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
