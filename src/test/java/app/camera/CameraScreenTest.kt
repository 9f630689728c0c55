/*
 * Drives the real capture screen end to end under Robolectric, with shadows replacing the camera
 * session and the image reader. openScreen puts the config and a recording SdkCallback into
 * LicenseConfig, builds the activity, fires the surface callbacks by hand and waits for a capture
 * session. Tests then push bitmaps straight into the screen's frame listener. Detection runs on a
 * real executor, so checks go through waitFor, which polls while idling the main looper. Stills
 * never complete on their own: RecordingCaptureSession keeps their callbacks, and completeStill
 * feeds each one a JpegImage.
 */
package app.camera

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.RectF
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.View
import app.camera2.FlashMode
import br.com.dalterio.facesdk.R
import br.com.dalterio.facesdk.ui.FaceCameraActivity
import config.LicenseConfig
import core.SdkCallback
import detection.DetectionResult
import enums.LensDirection
import facecapture.FaceConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadows.TotalCaptureResultBuilder
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The camera screen, opened behind the licence check with the activity's own showCameraFragment,
 * on Robolectric's cameras: "0" at the back with a flash, "1" at the front without.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraScreenTest.RecordingCaptureSession::class, CameraScreenTest.EmptyImageReader::class])
class CameraScreenTest {

    /** Keeps the callbacks of still captures, which the camera device would complete. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    class RecordingCaptureSession : ShadowCameraCaptureSessionImpl() {
        /**
         * Records the still's callback and returns 1 without completing it, so the test chooses
         * when the still arrives.
         */
        @Implementation
        override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            callback?.let { stills.add(it) }
            return 1
        }

        @Implementation
        fun stopRepeating() {}

        @Implementation
        fun abortCaptures() {}

        companion object {
            /**
             * Kept in the companion because Robolectric creates the shadow instance. The list is
             * thread-safe because completeStill polls it while the screen adds to it.
             */
            val stills = CopyOnWriteArrayList<CameraCaptureSession.CaptureCallback>()
        }
    }

    /** Readers hold no image until frames are left pending; at most three are held at once. */
    @Implements(ImageReader::class)
    class EmptyImageReader : ShadowImageReader() {
        /**
         * Frames a test makes ready to acquire; each successful acquire uses one.
         */
        var pending = 0
        private var held = 0

        /**
         * Example: with pending = 4, three acquires succeed, and then the full reader refuses a
         * fourth until a release frees a slot.
         */
        @Implementation
        override fun nativeImageSetup(image: Image): Int = when {
            held == 3 -> 2 // ACQUIRE_MAX_IMAGES
            pending == 0 -> 1 // ACQUIRE_NO_BUFS
            else -> { pending--; held++; 0 }
        }

        /**
         * The overload that takes a legacy-format flag behaves the same way.
         */
        @Implementation
        override fun nativeImageSetup(image: Image, useLegacyImageFormat: Boolean): Int = nativeImageSetup(image)

        @Implementation
        override fun close() = super.close()

        /**
         * Each release lowers held, which makes room for the next pending frame.
         */
        @Implementation
        override fun nativeReleaseImage(image: Image) { held--; super.nativeReleaseImage(image) }

        @Implementation
        override fun nativeGetSurface(): android.view.Surface = super.nativeGetSurface()
    }

    /**
     * A finished still for completeStill. It reports JPEG with one plane over the given bytes, and
     * close only marks it closed so a test can check that.
     */
    private class JpegImage(private val bytes: ByteArray) : Image() {
        var closed = false
        override fun getFormat() = ImageFormat.JPEG
        override fun getWidth() = 64
        override fun getHeight() = 48
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            // ByteBuffer.wrap gives a new buffer at position 0 on every call.
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        })
        override fun close() {
            closed = true
        }
    }

    companion object {
        /** Robolectric's cameras: "0" at the back with a flash, "1" at the front without. */
        fun addCameras(context: Context) {
            val manager = context.getSystemService(CameraManager::class.java)
            for ((id, facing) in listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT)) {
                val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
                val shadow = shadowOf(characteristics)
                shadow.set(CameraCharacteristics.LENS_FACING, facing)
                // The back sensor is set to 90 degrees and the front to 270. Both report the same
                // four output sizes, from 1920x1080 down to 320x240.
                shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, if (id == "0") 90 else 270)
                shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, id == "0")
                shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(Size(1920, 1080)).addOutputSize(Size(1280, 720))
                    .addOutputSize(Size(640, 480)).addOutputSize(Size(320, 240)).build())
                shadowOf(manager).addCamera(id, characteristics)
            }
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every image the screen handed to onImageCaptured, in the order it arrived.
     */
    private val delivered = CopyOnWriteArrayList<ByteArray>()
    private lateinit var activity: FaceCameraActivity
    private lateinit var fragment: FaceCaptureFragment
    /**
     * A getter, so it reads the config set by the latest openScreen.
     */
    private val messages get() = LicenseConfig.faceConfig.feedbackText.messages

    @After
    fun animateAgain() {
        ValueAnimator.setDurationScale(1f)
    }

    @Before
    fun addCameras() {
        // The mask's progress animation ends at once, so it does not move Robolectric's clock.
        ValueAnimator.setDurationScale(0f)
        // stills is static, so anything left over from an earlier test is dropped.
        RecordingCaptureSession.stills.clear()
        // Robolectric resets its shadows between tests, so the cameras are added again each time.
        addCameras(app)
    }

    private fun openScreen(config: FaceConfig) {
        // The config and callback go into LicenseConfig before the activity is built, so the
        // screen finds them there.
        LicenseConfig.faceConfig = config
        LicenseConfig.callback = object : SdkCallback {
            override fun onImageCaptured(image: ByteArray) {
                delivered.add(image)
            }
        }
        activity = Robolectric.buildActivity(FaceCameraActivity::class.java).setup().get()
        activity.showCameraFragment()
        // Runs the pending fragment transaction so that findFragmentById finds the fragment.
        shadowOf(Looper.getMainLooper()).idle()
        fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as FaceCaptureFragment
        val holder = shadowOf(fragment.surfaceView).fakeSurfaceHolder
        // The fake holder creates no surface by itself, so the test calls every callback. toList
        // copies the list first in case a callback changes it.
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        // The camera opens asynchronously; a capture session being present marks it ready.
        waitFor("the camera") { fragment.cameraSource.captureSession != null }
    }

    /**
     * Polls every 5 ms of real time and idles the main looper between checks, so results posted
     * from the detector's executor run. Fails after 10 seconds.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("Timed out waiting for $what")
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A white 200x150 frame with one dark face per box, each with two white eyes. */
    private fun frame(vararg faces: RectF): Bitmap {
        val bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint()
        for (face in faces) {
            paint.color = Color.DKGRAY
            canvas.drawOval(face, paint)
            paint.color = Color.WHITE
            // Eyes sit at 30% and 70% across and 40% down, with a radius of a tenth of the width:
            // 8 px on an 80-wide face.
            for (x in listOf(0.3f, 0.7f)) {
                canvas.drawCircle(face.left + face.width() * x, face.top + face.height() * 0.4f, face.width() / 10, paint)
            }
        }
        return bitmap
    }

    /**
     * A box width wide and 1.2 times width tall around the centre; for example, face(100, 75, 80)
     * spans x 60..140 and y 27..123.
     */
    private fun face(centerX: Float, centerY: Float, width: Float) =
        RectF(centerX - width / 2, centerY - width * 0.6f, centerX + width / 2, centerY + width * 0.6f)

    /**
     * A face 80 of 200 px wide, centred in the frame.
     */
    private val centred get() = frame(face(100f, 75f, 80f))

    /** Streams the frame to the screen's frame listener until the feedback shows message. */
    private fun show(frame: Bitmap, message: String) {
        waitFor("\"$message\"") {
            // Re-sent on every poll, since the helper drops frames while it is busy.
            fragment.cameraSource.listener!!.onFrame(frame)
            fragment.feedbackMessageView.text.toString() == message
        }
    }

    private fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        // JPEG of the centred frame, used as the content of the fake still.
        centred.compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /** Completes the still request that the capture sent, as the camera device would. */
    private fun completeStill(): JpegImage {
        waitFor("the still request") { RecordingCaptureSession.stills.isNotEmpty() }
        val callback = RecordingCaptureSession.stills.removeAt(0)
        @Suppress("UNCHECKED_CAST")
        val queue = callback.javaClass.getDeclaredField("images").apply { isAccessible = true }.get(callback) as ArrayBlockingQueue<Image>
        val image = JpegImage(jpeg())
        queue.add(image)
        val camera = fragment.cameraSource
        // The request is rebuilt from the preview builder; the result is empty.
        callback.onCaptureCompleted(camera.captureSession!!, camera.previewRequestBuilder.build(), TotalCaptureResultBuilder.newBuilder().build())
        return image
    }

    /**
     * JPEG data starts with FF D8; a PNG signature has the letters PNG at bytes 1 to 3.
     */
    private fun ByteArray.isJpeg() = size > 2 && this[0] == 0xFF.toByte() && this[1] == 0xD8.toByte()
    private fun ByteArray.isPng() = size > 4 && this[1] == 'P'.code.toByte() && this[2] == 'N'.code.toByte() && this[3] == 'G'.code.toByte()

    @Test
    fun screenIsStyledFromTheConfigAndOpensTheCameraAtTheChosenPreviewSize() {
        openScreen(FaceConfig().apply {
            titleText.content = "Olhe aqui"
            titleText.textColor = Color.YELLOW
            helpText.enabled = false
            flashButton.enabled = true
        })

        assertEquals("Olhe aqui", fragment.screenTitleView.text.toString())
        assertEquals(Color.YELLOW, fragment.screenTitleView.currentTextColor)
        assertEquals(View.GONE, fragment.helpTextView.visibility)
        assertEquals(View.VISIBLE, fragment.flashButton.visibility)
        assertEquals(View.VISIBLE, fragment.maskFormatView.visibility)
        assertEquals(View.VISIBLE, fragment.captureButton.visibility)
        // No frame has been judged yet, so capture waits for a centred face.
        assertFalse(fragment.captureButton.isEnabled)
        // The display is 320x470: the largest camera size within it is 320x240.
        assertEquals(4f / 3f, fragment.surfaceView.aspectRatio, 0.001f)
        // The screen starts on the front camera, id "1".
        assertEquals("1", fragment.cameraSource.cameraId)
        assertTrue(fragment.cameraSource.cameraDevice != null)
        // Front camera without flash: full screen brightness.
        assertEquals(1f, activity.window.attributes.screenBrightness)
    }

    @Test
    fun framesGiveTheirFeedbackFrameColourAndButtonState() {
        openScreen(FaceConfig())
        val mask = LicenseConfig.faceConfig.mask

        // show waits until each message appears, so every step waits for the detector rather than
        // for a fixed time.
        show(frame(), messages.noFaceDetectedMessage)
        assertEquals(mask.frameColor, fragment.maskFormatView.frameColor)
        assertFalse(fragment.captureButton.isEnabled)

        show(centred, messages.detectedFaceIsCenteredMessage)
        assertEquals(mask.frameAnimatorColor, fragment.maskFormatView.frameColor)
        assertTrue(fragment.captureButton.isEnabled)

        // 30 of 200 px is 0.15 of the frame's width.
        show(frame(face(100f, 75f, 30f)), messages.detectedFaceIsTooFarMessage)
        assertEquals(mask.errorColor, fragment.maskFormatView.frameColor)
        assertFalse(fragment.captureButton.isEnabled)

        // 180 / 200 = 0.9, which is above MAX_FACE_SIZE 0.8, so the verdict is TOO_CLOSE.
        show(frame(face(100f, 75f, 180f)), messages.detectedFaceIsTooCloseMessage)
        // dx = (50 - 100) / 200 = -0.25, which is past -0.15.
        show(frame(face(50f, 75f, 70f)), messages.detectedFaceIsOnTheLeftMessage)
        // dy = (40 - 75) / 150 = -0.23, which is past -0.15, so the verdict is TOO_UP.
        show(frame(face(100f, 40f, 60f)), messages.detectedFaceIsTooUpMessage)
        // Two faces, while multiple faces are not allowed by default.
        show(frame(face(50f, 75f, 60f), face(150f, 75f, 60f)), messages.multipleFacesDetectedMessage)
        assertEquals(mask.errorColor, fragment.maskFormatView.frameColor)
    }

    @Test
    fun rulesOfTheDetectionResult() {
        openScreen(FaceConfig())
        val helper = fragment.faceDetectorHelper
        // A second detector with classification on supplies the eye probabilities that resultOf
        // filters on. Calling resultOf directly skips the busy flag and the main-thread post.
        val detector = com.google.mlkit.vision.face.FaceDetection.getClient(
            com.google.mlkit.vision.face.FaceDetectorOptions.Builder()
                .setClassificationMode(com.google.mlkit.vision.face.FaceDetectorOptions.CLASSIFICATION_MODE_ALL).build())
        fun resultOf(frame: Bitmap) = helper.resultOf(
            com.google.android.gms.tasks.Tasks.await(detector.process(com.google.mlkit.vision.common.InputImage.fromBitmap(frame, 0))),
            frame.width, frame.height)

        // Closed eyes fall below the score threshold: no face counts.
        val closedEyes = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply { drawColor(Color.WHITE); drawOval(face(100f, 75f, 80f), Paint().apply { color = Color.DKGRAY }) }
        }
        assertEquals(DetectionResult.NO_DETECTION, resultOf(closedEyes))
        // dx = (150 - 100) / 200 = 0.25, which gives TOO_RIGHT.
        assertEquals(DetectionResult.TOO_RIGHT, resultOf(frame(face(150f, 75f, 70f))))
        // dy = (110 - 75) / 150 = 0.23, which gives TOO_DOWN.
        assertEquals(DetectionResult.TOO_DOWN, resultOf(frame(face(100f, 110f, 60f))))
        // With several faces allowed, the largest one is judged.
        LicenseConfig.faceConfig.faceDetection.multipleFacesEnabled = true
        // The 80-wide centred face outweighs the 25-wide one in the corner.
        assertEquals(DetectionResult.OK, resultOf(frame(face(100f, 75f, 80f), face(20f, 20f, 25f))))
    }

    @Test
    fun noFaceTimeoutTurnsDetectionOff() {
        openScreen(FaceConfig().apply { faceDetection.maxDetectionDurationMillis = 2000L })
        // A face in view that is not centred does not stop the timeout.
        show(frame(face(100f, 75f, 30f)), messages.detectedFaceIsTooFarMessage)

        // Moves Robolectric's clock past the 2000 ms limit, which runs the screen's delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))

        assertFalse(fragment.detectionEnabled)
        // With detection off, the feedback is cleared and the capture button is left enabled.
        assertEquals("", fragment.feedbackMessageView.text.toString())
        assertEquals(View.VISIBLE, fragment.captureButton.visibility)
        assertTrue(fragment.captureButton.isEnabled)
    }

    @Test
    fun noFaceTimeoutAlsoEndsAWaitWithNoFaceInView() {
        openScreen(FaceConfig().apply { faceDetection.maxDetectionDurationMillis = 2000L })
        // The timeout runs out in the same way when no face was ever found.
        show(frame(), messages.noFaceDetectedMessage)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))

        assertFalse(fragment.detectionEnabled)
    }

    @Test
    fun backClosesTheScreen() {
        openScreen(FaceConfig())
        fragment.backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun flashTogglesTheFlashModeAndTheButtonsIconAndLabel() {
        openScreen(FaceConfig().apply {
            flashButton.enabled = true
            flashButton.flashOnLabelOptions.enabled = true
            flashButton.flashOffLabelOptions.enabled = true
            flashButton.flashOffIconOptions.iconColor = Color.BLUE
        })
        // Draws the button's icon at 100x100 and samples pixel (50, 10) to read its colour.
        fun iconColour(): Int {
            val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            fragment.flashButton.ivIcon.drawable.apply { setBounds(0, 0, 100, 100); draw(Canvas(bitmap)) }
            return bitmap.getPixel(50, 10)
        }
        assertEquals("Flash Off", fragment.flashButton.tvText.text.toString())
        assertEquals(Color.BLUE, iconColour())

        fragment.flashButton.performClick()
        assertEquals(FlashMode.ALWAYS, fragment.cameraSource.flashMode)
        assertEquals("Flash On", fragment.flashButton.tvText.text.toString())
        // Only the off icon's colour was set, so the on icon shows #FFCC01 with its colour left
        // unset.
        assertEquals(Color.parseColor("#FFCC01"), iconColour())

        fragment.flashButton.performClick()
        assertEquals(FlashMode.OFF, fragment.cameraSource.flashMode)
        assertEquals("Flash Off", fragment.flashButton.tvText.text.toString())
        // Idles the main looper so work posted by the toggle finishes before back is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.backButton.isEnabled)
    }

    @Test
    fun switchCameraOpensTheOtherCamera() {
        openScreen(FaceConfig())
        val front = fragment.cameraSource.cameraDevice

        fragment.switchCameraButton.performClick()
        // Waits for a new device object with id "0", since the front device is replaced.
        waitFor("the back camera") { fragment.cameraSource.cameraDevice.let { it != null && it !== front && it.id == "0" } }

        assertEquals(LensDirection.BACK, fragment.cameraFacing)
        assertEquals("0", fragment.cameraSource.cameraId)
        // -1 is WindowManager's no-override value, so for the back camera brightness is left to
        // the system.
        assertEquals(-1f, activity.window.attributes.screenBrightness)
        // The other buttons, disabled while the camera switched, are enabled again.
        assertTrue(fragment.backButton.isEnabled && fragment.flashButton.isEnabled)
    }

    @Test
    fun captureHandsTheStillToTheCallerAsJpegOrPng() {
        // Detection is off, so the button captures without a face in view.
        openScreen(FaceConfig().apply { faceDetection.enabled = false })
        fragment.captureButton.performClick()
        // Idles so the loading view shows before the still completes.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, fragment.loadingView.visibility)
        val still = completeStill()
        assertEquals(1, delivered.size)
        assertTrue(delivered[0].isJpeg())
        // The screen must close the fake still.
        assertTrue(still.closed)
        assertEquals(View.GONE, fragment.loadingView.visibility)

        // imageFormat is read at capture time, so the next still comes out as PNG.
        LicenseConfig.faceConfig.imageFormat = enums.ImageFormat.PNG
        fragment.captureButton.performClick()
        completeStill()
        assertEquals(2, delivered.size)
        assertTrue(delivered[1].isPng())
    }

    @Test
    fun captureClearsFramesLeftInTheCaptureReader() {
        openScreen(FaceConfig().apply { faceDetection.enabled = false })
        // Four frames wait in the capture reader before the still, filling it to its three-image
        // limit.
        Shadow.extract<EmptyImageReader>(fragment.cameraSource.captureReader).pending = 4
        fragment.captureButton.performClick()
        completeStill()
        // Exactly one image is delivered despite the leftover frames.
        assertEquals(1, delivered.size)
    }

    @Test
    fun autoCaptureTakesOneStillAfterTheCountdown() {
        openScreen(FaceConfig().apply {
            faceDetection.autoCapture = true
            faceDetection.minDetectionDurationMillis = 1000L
        })
        show(centred, messages.detectedFaceIsCenteredMessage)
        // The countdown shows as the mask's running animation.
        assertTrue(fragment.maskFormatView.isAnimating)

        // 1100 ms passes the 1000 ms countdown, so one still request goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        completeStill()
        // Centred frames after the still must not start another capture.
        repeat(5) { fragment.cameraSource.listener!!.onFrame(centred) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // Real time lets work on other threads finish, which idleFor does not advance.
        Thread.sleep(200)

        assertEquals(1, delivered.size)
        assertTrue(RecordingCaptureSession.stills.isEmpty())
        assertFalse(fragment.maskFormatView.isAnimating)
    }

    @Test
    fun continuousCaptureHandsFramesUpToTheMaximumCount() {
        openScreen(FaceConfig().apply {
            faceDetection.autoCapture = true
            faceDetection.minDetectionDurationMillis = 500L
            continuousCapture.enabled = true
            continuousCapture.intervalMillis = 100L
            continuousCapture.maxCount = 3
        })
        show(centred, messages.detectedFaceIsCenteredMessage)
        // Before the 500 ms countdown ends, no frame reaches the caller.
        fragment.cameraSource.listener!!.onFrame(centred)
        assertTrue(delivered.isEmpty())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(fragment.autoCaptureEnabled)
        // Ten frames 50 ms apart span 450 ms. A 100 ms interval would let about five through, but
        // maxCount stops the count at three.
        repeat(10) {
            fragment.cameraSource.listener!!.onFrame(centred)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        assertEquals(3, delivered.size)
        assertTrue(delivered.all { it.isJpeg() })
    }
}
