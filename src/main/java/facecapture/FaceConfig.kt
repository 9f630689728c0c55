/*
 * Gathers every setting for the face capture screen in one Serializable value: camera choices,
 * continuous capture timing, face detection limits, mask colors, and text and button styles. The
 * three nested configs are built with their no-argument constructors and then filled in through
 * apply. Text and button options come from constructor arguments, and any field left out falls
 * back to its own class default. So the back button shows FaceIconOptions' default icon. The
 * flash-off, switch-camera and capture icons, and the flash, switch-camera and capture labels,
 * keep the dark grey #323232 default color.
 */
package facecapture

import android.graphics.Color
import enums.ImageFormat
import enums.LensDirection
import enums.MaskType
import enums.ResolutionPreset
import java.io.Serializable

/**
 * copy() is shallow, so copies share the nested config and option objects, and a change through
 * one shows in the other. Each new FaceConfig builds fresh defaults. fontFamily holds a font
 * resource id. flashEnabled and flashButton.enabled are separate fields, both false by default.
 * keepCaptureButton keeps the capture button shown while the loading text shows.
 */
data class FaceConfig(
        var licenseKey: String = "",
        var resolutionPreset: ResolutionPreset = ResolutionPreset.MEDIUM,
        var lensDirection: LensDirection = LensDirection.FRONT,
        var imageFormat: ImageFormat = ImageFormat.JPEG,
        var flashEnabled: Boolean = false,
        var fontFamily: Int = R.font.roboto_regular,
        val continuousCapture: ContinuousCaptureConfig = ContinuousCaptureConfig().apply {
                /**
                 * Continuous capture is off by default. The apply block runs after
                 * ContinuousCaptureConfig's own constructor, so these three values replace
                 * whatever that constructor set.
                 */
                enabled = false
                intervalMillis = 1000L
                maxCount = 20
        },
        val faceDetection: FaceDetectionConfig = FaceDetectionConfig().apply {
                // Detection is on, with classification on and tracking off, each set in the same
                // apply block after construction.
                enabled = true
                classificationEnabled = true
                trackingEnabled = false
                // The minimum of 3000 sits below the maximum of 40000. Nothing in this block
                // compares them, so keep min no greater than max when changing either.
                minDetectionDurationMillis = 3000L
                maxDetectionDurationMillis = 40000L
                // The f suffix is required: a plain 0.7 is a Double, and Kotlin does not convert a
                // Double literal to a Float property.
                minFaceProbability =  0.7f
        },
        val mask: MaskConfig = MaskConfig().apply {
                // The mask is on with MaskType.FACE. The four colors below are ARGB ints from
                // android.graphics.Color.
                enabled = true
                type = MaskType.FACE
                // With eight hex digits Color.parseColor reads #AARRGGBB, so CC gives alpha 204 of
                // 255, roughly 80 percent opaque black.
                backgroundColor =  Color.parseColor("#CC000000")
                frameColor =  Color.WHITE
                // With six hex digits parseColor returns a fully opaque color. It throws
                // IllegalArgumentException on a malformed string, and it runs on every FaceConfig
                // construction because these are default-argument expressions.
                frameAnimatorColor =  Color.parseColor("#16AC81")
                errorColor =  Color.parseColor("#E25353")
        },
        val titleText: FaceTextOptions = FaceTextOptions(
                enabled = true,
                content = "Capturando Face",
                textColor = Color.WHITE,
                textSize = 20
        ),
        val loadingText: FaceTextOptions = FaceTextOptions(
                enabled = true,
                content = "Processando...",
                textColor = Color.WHITE,
                textSize = 14
        ),
        val helpText: FaceTextOptions = FaceTextOptions(
                enabled = true,
                content = "Encaixe seu rosto no formato abaixo",
                textColor = Color.WHITE,
                textSize = 14
        ),
        val feedbackText: FaceFeedbackTextOptions = FaceFeedbackTextOptions(
                enabled = true,
                messages = FaceFeedbackTextMessages(),
                textColor = Color.WHITE,
                textSize = 14
        ),
        val backButton: FaceButtonOptions = FaceButtonOptions(
                iconOptions = FaceIconOptions(
                        enabled = true,
                        iconColor = Color.WHITE
                ),
                labelOptions = FaceTextOptions(
                        enabled = false,
                        content = "Voltar",
                        textColor = Color.WHITE,
                        textSize = 14
                ),
                backgroundColor = Color.TRANSPARENT
        ),
        val flashButton: FaceFlashButtonOptions = FaceFlashButtonOptions(
                enabled = false,
                flashOnIconOptions = FaceIconOptions(
                        enabled = true,
                        iconFile = R.drawable.ic_flash_on,
                        iconColor = Color.parseColor("#FFCC01")
                ),
                flashOnLabelOptions = FaceTextOptions(
                        enabled = false,
                        content = "Flash On",
                        textSize = 14
                ),
                flashOffIconOptions = FaceIconOptions(
                        iconFile = R.drawable.ic_flash_off
                ),
                flashOffLabelOptions = FaceTextOptions(
                        enabled = false,
                        content = "Flash Off",
                        textSize = 14
                )
        ),
        val switchCameraButton: FaceButtonOptions = FaceButtonOptions(
                iconOptions = FaceIconOptions(
                        iconFile = R.drawable.ic_switch_camera
                ),
                labelOptions = FaceTextOptions(
                        enabled = false,
                        content = "Trocar Câmera",
                        textSize = 14
                ),
                backgroundColor = Color.WHITE
        ),
        val captureButton: FaceButtonOptions = FaceButtonOptions(
                iconOptions = FaceIconOptions(
                        iconFile = R.drawable.ic_capture
                ),
                labelOptions = FaceTextOptions(
                        enabled = false,
                        content = "Capturar",
                        textSize = 14
                ),
                backgroundColor = Color.WHITE
        ),
        var keepCaptureButton: Boolean = false
) : Serializable
