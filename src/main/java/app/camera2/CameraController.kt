/*
 * Opens one Camera2 device, chosen by lens direction, and streams its preview to an on-screen
 * surface while frames are converted for analysis. Construction picks the camera id and reads its
 * characteristics. startCamera must then run in a coroutine: it opens the device, sizes a JPEG
 * reader and a YUV analysis reader from the resolution preset, creates a session over three
 * surfaces and starts a repeating preview request. updatePreview rewrites flash settings on the
 * shared request builder and resubmits it.
 */
package app.camera2

import capture.CaptureSessionCallback
import enums.ResolutionPreset

import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.CamcorderProfile
import android.media.EncoderProfiles
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface

import androidx.fragment.app.FragmentActivity

import br.com.dalterio.facesdk.utils.AutoFitSurfaceView

import app.camera.FrameListener

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.suspendCancellableCoroutine

internal class CameraController(
    activity: FragmentActivity,
    internal val surfaceView: AutoFitSurfaceView,
    private val useDefaultSize: Boolean,
    internal var lensFacing: Int,
    internal var flashMode: FlashMode,
    private val resolutionPreset: ResolutionPreset,
    internal val listener: FrameListener?
) {

    internal val activity: Activity = activity

    internal var captureReader: ImageReader? = null
    internal var analysisImageReader: ImageReader? = null
    internal lateinit var previewRequestBuilder: CaptureRequest.Builder
    internal var cameraDevice: CameraDevice? = null
    internal var captureSession: CameraCaptureSession? = null

    /**
     * Must stay above the init block, because initializers and init run top to bottom; otherwise
     * getCameraManager() in init would read a delegate that is not yet set.
     */
    private val cameraManager: Lazy<CameraManager> = lazy {
        this.activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    internal var cameraId: String
    internal var characteristics: CameraCharacteristics

    init {
        // With no cameras this list is empty and first() throws NoSuchElementException, so
        // construction fails.
        val cameraIds = getCameraManager().cameraIdList
        // Falls back to the first camera when none faces the requested way
        cameraId = cameraIds.first()

        // Takes the first id, in list order, whose LENS_FACING equals lensFacing; ids that report
        // no facing are skipped.
        for (id in cameraIds) {
            val chars = getCameraManager().getCameraCharacteristics(id)
            val facing = chars.get(CameraCharacteristics.LENS_FACING)
            if (facing != null && facing == lensFacing) {
                cameraId = id
                break
            }
        }
        // Read once here, so the flash check in updatePreview reflects the camera chosen at
        // construction even if lensFacing is reassigned later.
        characteristics = getCameraManager().getCameraCharacteristics(cameraId)
    }

    /**
     * Camera state and session callbacks run on cameraThread, frame conversion on imageReaderThread, so
     * slow conversion never delays camera callbacks.
     */
    internal val cameraThread = HandlerThread("CameraThread").also { it.start() }
    internal val cameraHandler = Handler(cameraThread.looper)
    internal val imageReaderThread = HandlerThread("imageReaderThread").also { it.start() }
    internal val imageHandler = Handler(imageReaderThread.looper)

    fun getCameraManager(): CameraManager = cameraManager.value

    @Throws(CameraAccessException::class)
    internal fun getImageRotation(activity: Activity, cameraId: String): Int {
        // Converts the display rotation to degrees through ORIENTATIONS and subtracts it from the
        // sensor's mounting angle, adding 360 so the modulo stays in 0..359. Example: sensor 270
        // at ROTATION_90 gives (270 - 90 + 360) % 360 = 180. Characteristics are fetched again on
        // every call, and here that means once per analysed frame.
        val displayRotation = activity.windowManager.defaultDisplay.rotation
        val deviceOrientation = ORIENTATIONS.get(displayRotation)
        val sensorOrientation = getCameraManager()
            .getCameraCharacteristics(cameraId)
            .get(CameraCharacteristics.SENSOR_ORIENTATION)!!
        return (sensorOrientation - deviceOrientation + 360) % 360
    }

    internal suspend fun startCamera() {
        // Suspends until CameraStateCallback resumes it with the opened device or with the onError
        // exception; cancelling the caller cancels this wait.
        cameraDevice = suspendCancellableCoroutine<CameraDevice> { cont ->
            getCameraManager().openCamera(
                cameraId,
                CameraStateCallback(cont, cameraId, this@CameraController),
                cameraHandler
            )
        }

        // The CamcorderProfile calls take an int id, so a non-numeric camera id throws
        // NumberFormatException here.
        val intId = Integer.parseInt(cameraId)

        var captureSize: Size? = null

        // On API 31 and later the size comes from the first video profile of the matching
        // EncoderProfiles. hasProfile is checked first, so getAll is only called for a quality the
        // camera supports; for example, HIGH maps to QUALITY_720P.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            val idStr = intId.toString()
            val profiles = when (resolutionPreset) {
                ResolutionPreset.MAX -> if (CamcorderProfile.hasProfile(intId, CamcorderProfile.QUALITY_HIGH)) CamcorderProfile.getAll(idStr, CamcorderProfile.QUALITY_HIGH) else null
                ResolutionPreset.ULTRAHIGH -> if (CamcorderProfile.hasProfile(intId, CamcorderProfile.QUALITY_2160P)) CamcorderProfile.getAll(idStr, CamcorderProfile.QUALITY_2160P) else null
                ResolutionPreset.VERYHIGH -> if (CamcorderProfile.hasProfile(intId, CamcorderProfile.QUALITY_1080P)) CamcorderProfile.getAll(idStr, CamcorderProfile.QUALITY_1080P) else null
                ResolutionPreset.HIGH -> if (CamcorderProfile.hasProfile(intId, CamcorderProfile.QUALITY_720P)) CamcorderProfile.getAll(idStr, CamcorderProfile.QUALITY_720P) else null
                ResolutionPreset.MEDIUM -> if (CamcorderProfile.hasProfile(intId, CamcorderProfile.QUALITY_480P)) CamcorderProfile.getAll(idStr, CamcorderProfile.QUALITY_480P) else null
                ResolutionPreset.LOW -> if (CamcorderProfile.hasProfile(intId, CamcorderProfile.QUALITY_QVGA)) CamcorderProfile.getAll(idStr, CamcorderProfile.QUALITY_QVGA) else null
            }
            val videoProfile: EncoderProfiles.VideoProfile? = profiles?.getVideoProfiles()?.get(0)
            if (videoProfile != null) {
                captureSize = Size(videoProfile.width, videoProfile.height)
            }
        }

        // Reached below API 31, or when the newer lookup found no video profile; the same preset
        // mapping is tried with CamcorderProfile.get, and an unsupported preset ends at 640x480.
        if (captureSize == null) {
            val camcorderProfile = when (resolutionPreset) {
                ResolutionPreset.MAX -> if (CamcorderProfile.hasProfile(intId, CamcorderProfile.QUALITY_HIGH)) CamcorderProfile.get(intId, CamcorderProfile.QUALITY_HIGH) else null
                ResolutionPreset.ULTRAHIGH -> if (CamcorderProfile.hasProfile(intId, CamcorderProfile.QUALITY_2160P)) CamcorderProfile.get(intId, CamcorderProfile.QUALITY_2160P) else null
                ResolutionPreset.VERYHIGH -> if (CamcorderProfile.hasProfile(intId, CamcorderProfile.QUALITY_1080P)) CamcorderProfile.get(intId, CamcorderProfile.QUALITY_1080P) else null
                ResolutionPreset.HIGH -> if (CamcorderProfile.hasProfile(intId, CamcorderProfile.QUALITY_720P)) CamcorderProfile.get(intId, CamcorderProfile.QUALITY_720P) else null
                ResolutionPreset.MEDIUM -> if (CamcorderProfile.hasProfile(intId, CamcorderProfile.QUALITY_480P)) CamcorderProfile.get(intId, CamcorderProfile.QUALITY_480P) else null
                ResolutionPreset.LOW -> if (CamcorderProfile.hasProfile(intId, CamcorderProfile.QUALITY_QVGA)) CamcorderProfile.get(intId, CamcorderProfile.QUALITY_QVGA) else null
            }
            if (camcorderProfile != null) {
                captureSize = Size(camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight)
            } else {
                Log.i(
                    "FaceSDK/ResolutionUtils",
                    "Resolution " + resolutionPreset.name + " is not supported. The default resolution (640x480) will be used."
                )
                captureSize = Size(640, 480)
            }
        }

        captureReader = ImageReader.newInstance(captureSize.width, captureSize.height, ImageFormat.JPEG, 3)
        // When useDefaultSize is false, analysis frames are fixed at 640x480 whatever the preset;
        // when it is true they match captureSize, so a 1280x720 capture gives 1280x720 analysis
        // frames.
        val analysisSize = if (!useDefaultSize) Size(640, 480) else captureSize

        val reader = ImageReader.newInstance(analysisSize.width, analysisSize.height, ImageFormat.YUV_420_888, 3)
        // Kind 0 makes the listener convert frames for this controller, and imageHandler keeps
        // that work off cameraHandler.
        reader.setOnImageAvailableListener(
            ImageAvailableListener(this@CameraController, 0),
            imageHandler
        )
        analysisImageReader = reader

        // Every surface a request may target must be listed when the session is created; the JPEG
        // reader is included even though the preview request does not target it.
        val surfaces = arrayOf(
            surfaceView.holder.surface,
            captureReader!!.surface,
            reader.surface
        ).toList()

        val device = cameraDevice!!
        // Unlike the open step, suspendCoroutine makes this wait non-cancellable.
        captureSession = suspendCoroutine<CameraCaptureSession> { cont ->
            val callback = CaptureSessionCallback(cont, device)
            device.createCaptureSession(surfaces, callback, cameraHandler)
        }

        val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
        previewRequestBuilder = builder
        builder.addTarget(surfaceView.holder.surface)
        builder.addTarget(analysisImageReader!!.surface)
        // captureSession is already set, so updatePreview does not return early. The request is
        // submitted again below so that preview also starts when the camera reports no flash and
        // updatePreview submits nothing.
        updatePreview(previewRequestBuilder, null)
        captureSession!!.setRepeatingRequest(previewRequestBuilder.build(), null, cameraHandler)
    }

    /**
     * A null builder means previewRequestBuilder, and a null flash keeps the current flashMode. A
     * non-null flash is stored even without a flash unit. ALWAYS and AUTO let auto-exposure fire
     * the flash, TORCH lights it through FLASH_MODE_TORCH, and OFF disables both.
     */
    internal fun updatePreview(builder: CaptureRequest.Builder?, flash: FlashMode?) {
        if (captureSession == null) return
        val pb = builder ?: this.previewRequestBuilder
        flashMode = flash ?: flashMode
        if (characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true) {
            when (flashMode) {
                FlashMode.OFF -> {
                    pb.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                    pb.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
                }
                FlashMode.ALWAYS -> {
                    pb.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH)
                    pb.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
                }
                FlashMode.TORCH -> {
                    pb.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                    pb.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
                }
                FlashMode.AUTO -> {
                    pb.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
                    pb.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
                }
                else -> {}
            }
            captureSession!!.setRepeatingRequest(pb.build(), null, cameraHandler)
        }
    }

    companion object {
        internal val TAG = "FaceSDK/" + CameraController::class.java.simpleName
        /**
         * Maps Surface rotation constants to degrees for getImageRotation.
         */
        internal val ORIENTATIONS = SparseIntArray().apply {
            append(Surface.ROTATION_0, 0)
            append(Surface.ROTATION_90, 90)
            append(Surface.ROTATION_180, 180)
            append(Surface.ROTATION_270, 270)
        }
    }
}
