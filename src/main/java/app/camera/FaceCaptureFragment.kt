/*
 * Drives a face-capture camera screen. It binds its views, builds a FaceDetectorHelper that
 * reports back through handleDetectionResult, and creates a CameraController whose FrameListener
 * holds a reference back to this fragment. Every visual setting is read from
 * LicenseConfig.faceConfig by updateUi, which runs when the view is created and again on each
 * resume. Detection results drive the feedback text, mask color, progress animation, capture
 * button and two DetectionTimer instances; a started flag beside each timer keeps repeated results
 * from restarting it. Teardown is staged: onPause stops frame delivery and timers, onStop closes
 * the camera objects, and onDestroy restores brightness and quits the camera threads.
 */
package app.camera

import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import br.com.dalterio.facesdk.R
import br.com.dalterio.facesdk.ui.view.CustomButtonView
import br.com.dalterio.facesdk.ui.view.MaskFormatView
import br.com.dalterio.facesdk.utils.AutoFitSurfaceView
import app.camera2.CameraController
import app.camera2.FlashMode
import config.LicenseConfig
import detection.DetectionResult
import detection.FaceDetectorHelper
import drawable.ScaledDrawable
import facecapture.FaceButtonOptions
import facecapture.FaceTextOptions
import enums.LensDirection
import state.CaptureState
import util.DimensionUtils
import java.util.concurrent.Executors
import kotlin.math.max

class FaceCaptureFragment : Fragment() {

    /**
     * Every lateinit view is bound in onViewCreated, so reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var surfaceView: AutoFitSurfaceView
    lateinit var containerView: View
    lateinit var maskFormatView: MaskFormatView
    lateinit var screenTitleView: TextView
    lateinit var helpTextView: TextView
    lateinit var loadingView: TextView
    lateinit var feedbackMessageView: TextView
    lateinit var flashingScreenAnimationView: View

    lateinit var backButton: CustomButtonView
    lateinit var flashButton: CustomButtonView
    lateinit var switchCameraButton: CustomButtonView
    lateinit var captureButton: CustomButtonView

    lateinit var faceDetectorHelper: FaceDetectorHelper

    /**
     * Created in onViewCreated and then read by onPause, onStop, onDestroy and
     * applyBrightnessAdjustments, so all of these depend on onViewCreated having run first.
     */
    internal lateinit var cameraSource: CameraController

    val hostActivity by lazy { requireActivity() }

    // Face detection parameters
    var cameraFacing = LicenseConfig.faceConfig.lensDirection
    /**
     * Chooses both the CameraController flash mode and which flash button label and icon set
     * updateUi shows; the button shows the value from the last updateUi call.
     */
    var torchEnabled = LicenseConfig.faceConfig.flashEnabled
    var autoCaptureEnabled = false
    var noDetectionTimerStarted = false
    var autoCaptureTimerStarted = false
    /**
     * With continuous capture on, the auto-capture countdown uses the capture interval; otherwise
     * it uses the minimum detection time. For example, continuous off with
     * minDetectionDurationMillis 2000 gives 2000.
     */
    private val autoCaptureDuration = when {
        LicenseConfig.faceConfig.continuousCapture.enabled -> LicenseConfig.faceConfig.continuousCapture.intervalMillis
        else -> LicenseConfig.faceConfig.faceDetection.minDetectionDurationMillis
    }
    /**
     * Property initializers run in declaration order, so this must stay below autoCaptureDuration;
     * the config is read once, when the fragment is constructed.
     */
    val autoCaptureTimer = DetectionTimer(this, autoCaptureDuration, autoCaptureDuration, 0)
    /**
     * Clamped to at least 1 ms, so a configured 0 or -5 both become 1.
     */
    private val noDetectionMillis = max(LicenseConfig.faceConfig.faceDetection.maxDetectionDurationMillis, 1L)
    /**
     * Read by updateUi and onResume; when false and continuous capture is off, updateUi feeds
     * DETECTION_DISABLED through handleDetectionResult.
     */
    var detectionEnabled = LicenseConfig.faceConfig.faceDetection.enabled
    val noDetectionTimer = DetectionTimer(this, noDetectionMillis, noDetectionMillis, 1)
    /** Flashes the screen as the still is taken. */
    val captureRunnable = CameraUiUpdater(this, CameraUiUpdater.TASK_FLASH_SCREEN)

    /**
     * Maps one detection result onto the whole capture UI: feedback text, capture button
     * visibility and enablement, mask color and animation, and both timers. It is the
     * FaceDetectorHelper listener, and updateUi also calls it on the UI thread.
     */
    fun handleDetectionResult(result: DetectionResult) {
        // The no-detection timer starts on the first result while detection is on, and only
        // once until the flag is cleared.
        if (result != DetectionResult.DETECTION_DISABLED && !noDetectionTimerStarted) {
            noDetectionTimerStarted = true
            noDetectionTimer.start()
        }
        // This only ever shows the feedback view; hiding it is left to updateUi.
        if (LicenseConfig.faceConfig.feedbackText.enabled) {
            feedbackMessageView.visibility = View.VISIBLE
        }
        // With detection off, the button is always shown. Otherwise it is hidden when auto-capture
        // drives the shot or the config disables the button.
        if (result == DetectionResult.DETECTION_DISABLED) {
            captureButton.visibility = View.VISIBLE
        }
        else if (LicenseConfig.faceConfig.faceDetection.autoCapture || !LicenseConfig.faceConfig.captureButton.enabled) {
            captureButton.visibility = View.GONE
        }
        else {
            captureButton.visibility = View.VISIBLE
        }
        // Used as an expression, this when must cover every DetectionResult, so a new enum
        // constant needs a branch here. DETECTION_DISABLED clears the text.
        val message = when (result) {
            DetectionResult.TOO_CLOSE -> LicenseConfig.faceConfig.feedbackText.messages.detectedFaceIsTooCloseMessage
            DetectionResult.TOO_FAR -> LicenseConfig.faceConfig.feedbackText.messages.detectedFaceIsTooFarMessage
            DetectionResult.TOO_RIGHT -> LicenseConfig.faceConfig.feedbackText.messages.detectedFaceIsOnTheRightMessage
            DetectionResult.TOO_LEFT -> LicenseConfig.faceConfig.feedbackText.messages.detectedFaceIsOnTheLeftMessage
            DetectionResult.TOO_UP -> LicenseConfig.faceConfig.feedbackText.messages.detectedFaceIsTooUpMessage
            DetectionResult.TOO_DOWN -> LicenseConfig.faceConfig.feedbackText.messages.detectedFaceIsTooDownMessage
            DetectionResult.NO_DETECTION -> LicenseConfig.faceConfig.feedbackText.messages.noFaceDetectedMessage
            DetectionResult.MULTIPLE_DETECTIONS -> LicenseConfig.faceConfig.feedbackText.messages.multipleFacesDetectedMessage
            DetectionResult.OK -> LicenseConfig.faceConfig.feedbackText.messages.detectedFaceIsCenteredMessage
            DetectionResult.DETECTION_DISABLED -> ""
        }
        feedbackMessageView.text = message
        // On OK with auto-capture, the normal frame color is set and the progress animation
        // starts. The isAnimating check keeps consecutive OK frames from restarting it. In manual
        // mode, the animation stops, the frame takes the animator color and the capture button is
        // enabled.
        if (result == DetectionResult.OK) {
            if (LicenseConfig.faceConfig.faceDetection.autoCapture) {
                maskFormatView.frameColor = LicenseConfig.faceConfig.mask.frameColor
                if (!maskFormatView.isAnimating) {
                    maskFormatView.startProgressAnimation()
                }
            } else {
                maskFormatView.stopProgressAnimation()
                maskFormatView.frameColor = LicenseConfig.faceConfig.mask.frameAnimatorColor
                captureButton.setEnableButton(true)
            }
            // The flag makes a run of OK frames share one countdown instead of restarting it each
            // frame.
            if (LicenseConfig.faceConfig.faceDetection.autoCapture && !autoCaptureTimerStarted) {
                autoCaptureTimerStarted = true
                autoCaptureTimer.start()
            }
        } else {
            // No face and disabled detection keep the neutral frame color; positional and
            // multi-face results such as TOO_LEFT use errorColor.
            val frameColor = when (result) {
                DetectionResult.NO_DETECTION, DetectionResult.DETECTION_DISABLED -> {
                    LicenseConfig.faceConfig.mask.frameColor
                }
                else -> LicenseConfig.faceConfig.mask.errorColor
            }
            maskFormatView.stopProgressAnimation()
            maskFormatView.frameColor = frameColor
            // Disabled detection always enables the button and manual mode disables it. In
            // auto-capture mode its enabled state is left alone, since the branch above has hidden
            // it.
            if (result == DetectionResult.DETECTION_DISABLED) {
                captureButton.setEnableButton(true)
            } else if (!LicenseConfig.faceConfig.faceDetection.autoCapture) {
                captureButton.setEnableButton(false)
            }
            // Any non-OK result cancels the auto-capture countdown and clears its flag, so the
            // next OK starts a full-length countdown again.
            autoCaptureTimer.cancel()
            autoCaptureTimerStarted = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passes false so the fragment manager, not the inflater, attaches the view to the
        // container.
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: views are bound before the helper and updateUi touch them, and
        // cameraSource must exist before applyBrightnessAdjustments reads its characteristics.
        super.onViewCreated(view, savedInstanceState)
        // Bind views
        surfaceView = view.findViewById(R.id.surfaceView)
        containerView = view.findViewById(R.id.containerView)
        maskFormatView = view.findViewById(R.id.maskFormatView)

        screenTitleView = view.findViewById(R.id.screenTitleTextView)
        helpTextView = view.findViewById(R.id.helpTextView)
        loadingView = view.findViewById(R.id.loadingTextView)
        feedbackMessageView = view.findViewById(R.id.feedbackMessageTextView)
        flashingScreenAnimationView = view.findViewById(R.id.flashingScreenAnimationView)

        backButton = view.findViewById(R.id.backButton)
        switchCameraButton = view.findViewById(R.id.switchCameraButton)
        flashButton = view.findViewById(R.id.flashButton)
        captureButton = view.findViewById(R.id.captureButton)

        // Face Helper
        faceDetectorHelper = FaceDetectorHelper(
            context = requireContext(),
            minFaceSize = LicenseConfig.faceConfig.faceDetection.minFaceSize,
            trackingEnabled = LicenseConfig.faceConfig.faceDetection.trackingEnabled,
            faceDetectorListener = ::handleDetectionResult
        )

        // Camera Source
        val lensFacing =
            if (cameraFacing == LensDirection.FRONT) CameraCharacteristics.LENS_FACING_FRONT
            else CameraCharacteristics.LENS_FACING_BACK
        // Continuous mode also makes CameraController use its default size instead of the
        // resolution preset choice.
        val isContinuousCaptureMode = LicenseConfig.faceConfig.continuousCapture.enabled
        // Torch on without continuous mode gives ALWAYS, torch on with continuous mode gives
        // TORCH, and torch off gives OFF.
        val flashMode =
            if (torchEnabled && !isContinuousCaptureMode) { FlashMode.ALWAYS }
            else if (torchEnabled) { FlashMode.TORCH }
            else { FlashMode.OFF }
        val captureState = CaptureState()
        // The listener's fragment, mode and capture state are assigned before it is handed to
        // CameraController.
        val cameraListener = FrameListener()
        cameraListener.fragment = this
        cameraListener.continuousCapture = isContinuousCaptureMode
        cameraListener.captureState = captureState
        cameraSource = CameraController(
            activity = requireActivity(),
            surfaceView = surfaceView,
            useDefaultSize = isContinuousCaptureMode,
            lensFacing = lensFacing,
            flashMode = flashMode,
            resolutionPreset = LicenseConfig.faceConfig.resolutionPreset,
            listener = cameraListener
        )
        // The camera is not opened here; opening waits for the preview surface callback, which
        // receives this fragment and the root view.
        surfaceView.holder.addCallback(PreviewSurfaceCallback(this, view))
        // Apply UI properties and screen brightness
        updateUi()
        // false means apply the capture brightness rather than restore the default.
        applyBrightnessAdjustments(false)
        // Set listeners
        backButton.setOnClickListener(CameraButtonClickListener(this, 0))
        flashButton.setOnClickListener(CameraButtonClickListener(this, 1))
        switchCameraButton.setOnClickListener(CameraButtonClickListener(this, 2))
        captureButton.setOnClickListener(CameraButtonClickListener(this, 3))
    }

    /**
     * Starts the camera source once the preview surface has its size.
     */
    fun initializeCamera() {
        // Calls run() directly, so the start task executes synchronously on the caller's thread
        // instead of being posted.
        CameraUiUpdater(this, CameraUiUpdater.TASK_START_CAMERA).run()
    }

    /**
     * Ends the auto-capture countdown before the capture button takes the one still: the progress
     * animation stops and the no-detection timeout no longer runs.
     */
    fun startBurstCapture() {
        maskFormatView.stopProgressAnimation()
        // noDetectionTimerStarted stays true, so later results do not restart this timer until a
        // pause or resume clears the flag.
        noDetectionTimer.cancel()
    }

    /**
     * The safe call skips detaching when no analysis reader exists. Both timers and their flags
     * are reset so the next session starts from full durations.
     */
    override fun onPause() {
        super.onPause()
        // Camera Source
        cameraSource.analysisImageReader?.setOnImageAvailableListener(null, null)
        // Face Detector
        faceDetectorHelper.clearFaceDetector()
        autoCaptureTimer.cancel()
        autoCaptureTimerStarted = false
        noDetectionTimer.cancel()
        noDetectionTimerStarted = false
    }

    /**
     * Brightness is posted to the UI thread. Each resume creates a new single-thread executor for
     * the detector, and the no-detection flag is cleared so the first result afterwards restarts
     * that timer.
     */
    override fun onResume() {
        super.onResume()
        // Brightness
        activity?.runOnUiThread { applyBrightnessAdjustments(false) }
        // Additional configuration
        updateUi()
        // Face Detector
        if (detectionEnabled) {
            val executor = Executors.newSingleThreadExecutor()
            faceDetectorHelper.setup(executor)
            noDetectionTimer.cancel()
            noDetectionTimerStarted = false
        }
    }

    /**
     * Closes the session, then the device, then the readers, nulling each so later code sees it as
     * gone. All four steps share one try, so an exception skips the remaining closes and is only
     * logged.
     */
    override fun onStop() {
        super.onStop()
        // Camera Source
        try {
            cameraSource.captureSession?.close()
            cameraSource.captureSession = null
            cameraSource.cameraDevice?.close()
            cameraSource.cameraDevice = null
            cameraSource.captureReader?.close()
            cameraSource.captureReader = null
            cameraSource.analysisImageReader?.close()
            cameraSource.analysisImageReader = null
        } catch (t: Throwable) {
            Log.e(CameraController.TAG, "Error closing camera", t)
        }
    }

    /**
     * Restores the window to system brightness. quitSafely lets messages already due finish before
     * each camera thread's looper stops.
     */
    override fun onDestroy() {
        super.onDestroy()
        applyBrightnessAdjustments(true)
        cameraSource.cameraThread.quitSafely()
        cameraSource.imageReaderThread.quitSafely()
    }

    /**
     * Reapplies every configured style; it is safe to call repeatedly because each step only sets
     * values.
     */
    fun updateUi() {
        // Top texts
        applyTextProperties(
            view = screenTitleView,
            textProperties = LicenseConfig.faceConfig.titleText,
            setVisibilityEnabled = true
        )
        applyTextProperties(
            view = helpTextView,
            textProperties = LicenseConfig.faceConfig.helpText,
            setVisibilityEnabled = true
        )
        // Loading text is styled, but its visibility is left unchanged.
        applyTextProperties(
            view = loadingView,
            textProperties = LicenseConfig.faceConfig.loadingText,
            setVisibilityEnabled = false
        )
        // FeedbackText
        val feedbackText = LicenseConfig.faceConfig.feedbackText
        // Only the style is set here; the feedback text itself comes from handleDetectionResult.
        // Any exception is logged and the remaining steps are skipped.
        try {
            feedbackMessageView.visibility = if (feedbackText.enabled) View.VISIBLE else View.GONE
            // Set font
            feedbackMessageView.typeface = ResourcesCompat.getFont(requireContext(), LicenseConfig.faceConfig.fontFamily)
            // Text color
            feedbackMessageView.setTextColor(feedbackText.textColor)
            // Text size
            feedbackMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, feedbackText.textSize.toFloat())
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error when trying to set text properties. " + e)
        }
        // In manual mode without detection, this pushes DETECTION_DISABLED so the capture button
        // is enabled and the mask shows the neutral color.
        if (!LicenseConfig.faceConfig.continuousCapture.enabled && !detectionEnabled) {
            activity?.runOnUiThread { handleDetectionResult(DetectionResult.DETECTION_DISABLED) }
        }
        // Back button
        applyButtonProperties(
            view = backButton,
            buttonProperties = LicenseConfig.faceConfig.backButton,
            setVisibilityEnabled = true
        )
        // Flash button
        val flashButtonProperties = LicenseConfig.faceConfig.flashButton
        // Same styling steps as applyButtonProperties, except the label and icon options are
        // picked by torchEnabled.
        try {
            flashButton.visibility = if (flashButtonProperties.enabled) View.VISIBLE else View.GONE
            // Get values
            val flashOnLabelOpts = flashButtonProperties.flashOnLabelOptions
            val flashOffLabelOpts = flashButtonProperties.flashOffLabelOptions
            val flashOnIconOpts = flashButtonProperties.flashOnIconOptions
            val flashOffIconOpts = flashButtonProperties.flashOffIconOptions
            // Label Text
            flashButton.setTextVisibility(if (torchEnabled) flashOnLabelOpts.enabled else flashOffLabelOpts.enabled)
            flashButton.setText(if (torchEnabled) flashOnLabelOpts.content else flashOffLabelOpts.content)
            flashButton.setTextColor(if (torchEnabled) flashOnLabelOpts.textColor else flashOffLabelOpts.textColor)
            // Icon
            flashButton.setIconVisibility(if (torchEnabled) flashOnIconOpts.enabled else flashOffIconOpts.enabled)
            flashButton.setImageResource(if (torchEnabled) flashOnIconOpts.iconFile else flashOffIconOpts.iconFile)
            val selectedIconOpts = if (torchEnabled) flashOnIconOpts else flashOffIconOpts
            val iconWidthPx = DimensionUtils.dpToPx(requireContext(), selectedIconOpts.iconSize.width)
            val iconHeightPx = DimensionUtils.dpToPx(requireContext(), selectedIconOpts.iconSize.height)
            // A null drawable after setImageResource throws NullPointerException, which the catch
            // below logs, skipping the rest of the flash button styling.
            val iconDrawable = flashButton.ivIcon.getDrawable()!!
            val scaledIconDrawable = ScaledDrawable(iconDrawable)
            scaledIconDrawable.setBounds(0, 0, iconWidthPx, iconHeightPx)
            // Background
            val buttonWidthPx = DimensionUtils.dpToPx(requireContext(), flashButtonProperties.buttonSize.width)
            val buttonHeightPx = DimensionUtils.dpToPx(requireContext(), flashButtonProperties.buttonSize.height)
            flashButton.setSize(Size(buttonWidthPx, buttonHeightPx))
            flashButton.setIconColor(selectedIconOpts.iconColor)
            flashButton.setBgColor(flashButtonProperties.backgroundColor)
            flashButton.setPadding(DimensionUtils.dpToPx(requireContext(), flashButtonProperties.buttonPadding))
            flashButton.setImageDrawable(scaledIconDrawable)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error when trying to set button properties. " + e)
        }
        // Switch camera button
        applyButtonProperties(
            view = switchCameraButton,
            buttonProperties = LicenseConfig.faceConfig.switchCameraButton,
            setVisibilityEnabled = true
        )
        // Capture button
        applyButtonProperties(
            view = captureButton,
            buttonProperties = LicenseConfig.faceConfig.captureButton,
            setVisibilityEnabled = false
        )
        // With detection off in manual mode, an enabled capture button is shown. With detection on
        // and no auto-capture, it is shown but disabled until an OK result. In every other case
        // its visibility is left to handleDetectionResult.
        if (!LicenseConfig.faceConfig.continuousCapture.enabled && !detectionEnabled &&
            LicenseConfig.faceConfig.captureButton.enabled) {
            captureButton.visibility = View.VISIBLE
        }
        else if (!LicenseConfig.faceConfig.continuousCapture.enabled && detectionEnabled &&
            !LicenseConfig.faceConfig.faceDetection.autoCapture &&
            LicenseConfig.faceConfig.captureButton.enabled) {
            captureButton.visibility = View.VISIBLE
            captureButton.setEnableButton(false)
        }
        // Mask
        val maskProperties = LicenseConfig.faceConfig.mask
        // Only the mask's visibility, shape and colors are set here; handleDetectionResult later
        // switches the frame color per result.
        maskFormatView.visibility = if (maskProperties.enabled) View.VISIBLE else View.GONE
        maskFormatView.setMaskFormat(maskProperties.type)
        maskFormatView.frameColor = maskProperties.frameColor
        maskFormatView.frameAnimatorColor = maskProperties.frameAnimatorColor
        maskFormatView.bgColor = maskProperties.backgroundColor
        // Progress animation duration
        maskFormatView.animationDuration = LicenseConfig.faceConfig.faceDetection.minDetectionDurationMillis
    }

    /**
     * Each call reloads the font from faceConfig. Any exception, such as a missing font resource,
     * is logged and the remaining steps for that view are skipped.
     */
    fun applyTextProperties(
        view: TextView,
        textProperties: FaceTextOptions,
        setVisibilityEnabled: Boolean
    ) {
        try {
            // Set visibility
            if (setVisibilityEnabled) {
                view.visibility = if (textProperties.enabled) View.VISIBLE else View.GONE
            }
            // Set font
            view.typeface = ResourcesCompat.getFont(requireContext(), LicenseConfig.faceConfig.fontFamily)
            // Text color
            view.setTextColor(textProperties.textColor)
            // Text size
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textProperties.textSize.toFloat())
            // Set text content
            view.text = textProperties.content
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error when trying to set text properties. " + e)
        }
    }

    /**
     * Unlike the flash button, this uses a single label and icon set. The icon is wrapped in a
     * ScaledDrawable whose bounds are the configured icon size in pixels, then set back on the
     * button.
     */
    fun applyButtonProperties(
        view: CustomButtonView,
        buttonProperties: FaceButtonOptions,
        setVisibilityEnabled: Boolean
    ) {
        try {
            // Set visibility
            if (setVisibilityEnabled) {
                view.visibility = if (buttonProperties.enabled) View.VISIBLE else View.GONE
            }
            // Get values
            val labelOptions = buttonProperties.labelOptions
            val iconOptions = buttonProperties.iconOptions
            // Set label text
            view.setTextVisibility(labelOptions.enabled)
            view.setIconVisibility(iconOptions.enabled)
            view.setText(labelOptions.content)
            view.setTextColor(labelOptions.textColor)
            // Set icon
            view.setImageResource(iconOptions.iconFile)
            val iconWidthPx = DimensionUtils.dpToPx(requireContext(), iconOptions.iconSize.width)
            val iconHeightPx = DimensionUtils.dpToPx(requireContext(), iconOptions.iconSize.height)
            // Throws NullPointerException if the resource gave no drawable; the catch below logs
            // it, skipping the remaining styling for this button.
            val iconDrawable = view.ivIcon.getDrawable()!!
            val scaledIconDrawable = ScaledDrawable(iconDrawable)
            scaledIconDrawable.setBounds(0, 0, iconWidthPx, iconHeightPx)
            // Background
            val buttonWidthPx = DimensionUtils.dpToPx(requireContext(), buttonProperties.buttonSize.width)
            val buttonHeightPx = DimensionUtils.dpToPx(requireContext(), buttonProperties.buttonSize.height)
            view.setSize(Size(buttonWidthPx, buttonHeightPx))
            view.setIconColor(iconOptions.iconColor)
            view.setBgColor(buttonProperties.backgroundColor)
            view.setPadding(DimensionUtils.dpToPx(requireContext(), buttonProperties.buttonPadding))
            view.setImageDrawable(scaledIconDrawable)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error when trying to set button properties. " + e)
        }
    }

    fun applyBrightnessAdjustments(resetBrightness: Boolean) {
        // Does nothing when the fragment is detached. Example: front camera without usable flash
        // and no reset gives 1f (full brightness); the back camera or a reset gives -1f, the
        // system default.
        val activity = activity ?: return
        // Check whether the camera flash is available and not turned off
        val isFlashAvailable = cameraSource.characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true && cameraSource.flashMode != FlashMode.OFF
        // Full brightness for the front camera without flash, system default otherwise
        val screenBrightness = if (!resetBrightness && cameraFacing == LensDirection.FRONT && !isFlashAvailable) 1f else -1f
        val window = activity.window
        // The window returns its layout parameters as a copy, so they must be assigned back for
        // the change to take effect.
        val layoutParams = window.attributes
        layoutParams.screenBrightness = screenBrightness
        window.attributes = layoutParams
    }

    companion object {
        /**
         * Prefixes the class name with the SDK tag, used by every log call in this fragment.
         */
        val LOG_TAG = "FaceSDK/" + FaceCaptureFragment::class.java.simpleName
    }
}
