/*
 * Runs ML Kit face detection on camera frames one at a time and turns each frame into one verdict.
 * setup builds the detector and takes over the executor. detectFace searches a frame on that
 * executor and posts resultOf's verdict to the main thread. stop and clearFaceDetector clear
 * running, which is checked before a search starts and again before the listener runs. Before
 * setup, every frame is dropped.
 */
package detection

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import config.LicenseConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Finds the faces of each frame and turns them into one DetectionResult for the listener, which
 * it calls on the main thread. With classification on, a face whose eyes are open with less than
 * the configured probability does not count.
 */
class FaceDetectorHelper(
    val context: Context,
    val minFaceSize: Float,
    val trackingEnabled: Boolean,
    val faceDetectorListener: (DetectionResult) -> Unit
) {
    private var faceDetector: FaceDetector? = null
    private var executor: ExecutorService? = null
    /**
     * Held while a frame is searched; frames that arrive during that time are dropped.
     */
    private val busy = AtomicBoolean(false)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Volatile, since it is read both on the main thread and on the thread that calls detectFace.
     */
    @Volatile
    private var running = false

    /**
     * Releases any earlier detector and executor first. Classification mode is read from
     * LicenseConfig only here.
     */
    fun setup(executor: ExecutorService) {
        clearFaceDetector()
        val options = FaceDetectorOptions.Builder()
            .setClassificationMode(
                if (LicenseConfig.faceConfig.faceDetection.classificationEnabled) FaceDetectorOptions.CLASSIFICATION_MODE_ALL
                else FaceDetectorOptions.CLASSIFICATION_MODE_NONE
            )
        if (trackingEnabled) options.enableTracking()
        faceDetector = FaceDetection.getClient(options.build())
        this.executor = executor
        running = true
    }

    /**
     * Searches one frame on the executor; a frame that comes while another is searched is
     * dropped.
     */
    fun detectFace(frame: Bitmap) {
        val detector = faceDetector ?: return
        val executor = executor ?: return
        if (!running || !busy.compareAndSet(false, true)) return
        executor.execute {
            try {
                // Blocks the executor thread until ML Kit finishes.
                val faces = Tasks.await(detector.process(InputImage.fromBitmap(frame, 0)))
                val result = resultOf(faces, frame.width, frame.height)
                // Checked again here, so a verdict that finishes after stop is never delivered.
                mainHandler.post { if (running) faceDetectorListener(result) }
            } catch (e: Exception) {
                Log.e(TAG, "Face detection failed", e)
            } finally {
                busy.set(false)
            }
        }
    }

    /**
     * The frame is upright as the user sees it: a face left of the centre gives TOO_LEFT.
     */
    fun resultOf(faces: List<Face>, width: Int, height: Int): DetectionResult {
        val detection = LicenseConfig.faceConfig.faceDetection
        // Missing eye probabilities count as 1, so with classification off every face passes.
        val found = faces.filter {
            (it.leftEyeOpenProbability ?: 1f) >= detection.minFaceProbability &&
                (it.rightEyeOpenProbability ?: 1f) >= detection.minFaceProbability
        }
        if (found.isEmpty()) return DetectionResult.NO_DETECTION
        if (found.size > 1 && !detection.multipleFacesEnabled) return DetectionResult.MULTIPLE_DETECTIONS
        // The !! cannot fail because found is not empty; the largest face by area is the one
        // judged.
        val box = found.maxByOrNull { it.boundingBox.width() * it.boundingBox.height() }!!.boundingBox
        val size = box.width().toFloat() / width
        // Example: a box centred at x 50 in a 200-wide frame gives dx = (50 - 100) / 200 = -0.25,
        // which is past -0.15, so the verdict is TOO_LEFT.
        val dx = (box.exactCenterX() - width / 2f) / width
        val dy = (box.exactCenterY() - height / 2f) / height
        // Distance is judged before position. minFaceSize comes from the constructor, not from
        // LicenseConfig.
        return when {
            size < minFaceSize -> DetectionResult.TOO_FAR
            size > MAX_FACE_SIZE -> DetectionResult.TOO_CLOSE
            dx < -CENTER_TOLERANCE -> DetectionResult.TOO_LEFT
            dx > CENTER_TOLERANCE -> DetectionResult.TOO_RIGHT
            dy < -CENTER_TOLERANCE -> DetectionResult.TOO_UP
            dy > CENTER_TOLERANCE -> DetectionResult.TOO_DOWN
            else -> DetectionResult.OK
        }
    }

    /** Stops handing results to the listener until the next setup. */
    fun stop() {
        running = false
    }

    /**
     * The executor is shut down here, so setup needs a fresh one afterwards.
     */
    fun clearFaceDetector() {
        running = false
        faceDetector?.close()
        faceDetector = null
        executor?.shutdown()
        executor = null
    }

    companion object {
        private const val TAG = "FaceSDK/FaceDetectorHelper"
        /** Wider faces, as a share of the frame's width, are too close. */
        const val MAX_FACE_SIZE = 0.8f
        /** How far the face's centre may lie from the frame's, as a share of its size. */
        const val CENTER_TOLERANCE = 0.15f
    }
}
