/*
 * Tests of PluginUtils.parseFaceConfig, which turns a nested map of strings, numbers, booleans and
 * maps into a FaceConfig. fullMap builds a complete, mutable map, and each test changes single
 * entries, nested ones through section. The tests then check how each entry is converted: enum
 * names matched exactly, hex strings parsed into colours, resource names resolved through the
 * context into R ids, whole numbers widened to Long and sizes cut to Int. Bad colours, names and
 * enum strings fall back to defaults, while a missing key or a number of the wrong kind throws.
 */
package dalterio.facesdk

import android.graphics.Color
import android.util.Size
import enums.ImageFormat
import enums.LensDirection
import enums.MaskType
import enums.ResolutionPreset
import facecapture.FaceConfig
import facecapture.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

@RunWith(RobolectricTestRunner::class)
class PluginUtilsTest {

    /**
     * Resolves font and icon names; parsing with a null context is tested separately.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every text section gets colour #112233 and size 16 unless told otherwise.
     */
    private fun text(content: String, color: String = "#112233", size: Int = 16) =
        mutableMapOf<String, Any>("enabled" to true, "content" to content, "textColor" to color, "textSize" to size)

    /**
     * The width 24.9 comes out as 24, so the fraction is dropped, not rounded.
     */
    private fun icon(file: String) = mutableMapOf<String, Any>(
        "enabled" to true, "iconFile" to file, "iconColor" to "#445566",
        "iconSize" to mapOf("width" to 24.9, "height" to 20.0))

    private fun button(file: String, label: String) = mutableMapOf<String, Any>(
        "enabled" to true, "backgroundColor" to "#000000", "buttonPadding" to 4,
        "buttonSize" to mapOf("width" to 60.0, "height" to 50.0),
        "iconOptions" to icon(file), "labelOptions" to text(label))

    /**
     * Every section is a mutable map so tests can change single entries. Each feedback message is
     * its own key prefixed with "m:", so a message mapped to the wrong field shows in the assert.
     */
    private fun fullMap(): MutableMap<String, Any> = mutableMapOf(
        "resolutionPreset" to "high", "lensDirection" to "back", "imageFormat" to "png",
        "licenseKey" to "key-1", "flashEnabled" to true, "fontFamily" to "roboto_regular",
        "continuousCapture" to mutableMapOf("enabled" to true, "timeToCapture" to 500, "maxNumberFrames" to 7),
        "faceDetection" to mutableMapOf<String, Any>("enabled" to true, "autoCapture" to true,
            "multipleFacesEnabled" to true, "timeToCapture" to 2000, "maxFaceDetectionTime" to 9000,
            "scoreThreshold" to 0.5),
        "mask" to mutableMapOf("enabled" to false, "type" to "square", "backgroundColor" to "#80000000",
            "frameColor" to "#FFFFFF", "frameEnabledColor" to "#00FF00", "frameErrorColor" to "#FF0000"),
        "titleText" to text("Title"), "helpText" to text("Help"), "loadingText" to text("Loading"),
        "feedbackText" to mutableMapOf("enabled" to true, "textColor" to "#FFFFFF", "textSize" to 18,
            "messages" to listOf("noFaceDetectedMessage", "multipleFacesDetectedMessage",
                "detectedFaceIsCenteredMessage", "detectedFaceIsTooCloseMessage", "detectedFaceIsTooFarMessage",
                "detectedFaceIsOnTheLeftMessage", "detectedFaceIsOnTheRightMessage",
                "detectedFaceIsTooUpMessage", "detectedFaceIsTooDownMessage").associateWith { "m:$it" }),
        "backButton" to button("ic_back", "Back"),
        "flashButton" to mutableMapOf("enabled" to true, "backgroundColor" to "#FFFFFF", "buttonPadding" to 2,
            "buttonSize" to mapOf("width" to 40.0, "height" to 40.0),
            "flashOnIconOptions" to icon("ic_flash_on"), "flashOnLabelOptions" to text("On"),
            "flashOffIconOptions" to icon("ic_flash_off"), "flashOffLabelOptions" to text("Off")),
        "switchCameraButton" to button("ic_switch_camera", "Switch"),
        "captureButton" to button("ic_capture", "Capture"))

    /**
     * Returns a nested section so a test can edit it in place.
     */
    @Suppress("UNCHECKED_CAST")
    private fun MutableMap<String, Any>.section(key: String) = this[key] as MutableMap<String, Any>

    @Test
    fun fullMapGivesItsValues() {
        val config = PluginUtils.parseFaceConfig(context, fullMap())

        assertEquals(ResolutionPreset.HIGH, config.resolutionPreset)
        assertEquals(LensDirection.BACK, config.lensDirection)
        assertEquals(ImageFormat.PNG, config.imageFormat)
        assertEquals("key-1", config.licenseKey)
        assertEquals(true, config.flashEnabled)
        assertEquals(R.font.roboto_regular, config.fontFamily)
        with(config.continuousCapture) {
            // timeToCapture is given as the Int 500 and arrives as the Long intervalMillis 500L,
            // while maxNumberFrames stays an Int.
            assertEquals(listOf<Any>(true, 500L, 7), listOf(enabled, intervalMillis, maxCount))
        }
        with(config.faceDetection) {
            // scoreThreshold 0.5 is a Double and arrives as the Float minFaceProbability; the two
            // durations are widened to Long.
            assertEquals(listOf<Any>(true, true, true, 2000L, 9000L, 0.5f),
                listOf(enabled, autoCapture, multipleFacesEnabled, minDetectionDurationMillis,
                    maxDetectionDurationMillis, minFaceProbability))
        }
        with(config.mask) {
            // "#80000000" parses to 0x80000000, a negative Int, black with alpha 0x80.
            // frameEnabledColor lands in frameAnimatorColor and frameErrorColor in errorColor.
            assertEquals(listOf<Any>(false, MaskType.SQUARE, 0x80000000.toInt(), Color.WHITE, Color.GREEN, Color.RED),
                listOf(enabled, type, backgroundColor, frameColor, frameAnimatorColor, errorColor))
        }
        assertEquals("Help", config.helpText.content)
        assertEquals(Color.parseColor("#112233"), config.titleText.textColor)
        assertEquals(16, config.loadingText.textSize)
        assertEquals("m:detectedFaceIsTooDownMessage", config.feedbackText.messages.detectedFaceIsTooDownMessage)
        assertEquals("m:noFaceDetectedMessage", config.feedbackText.messages.noFaceDetectedMessage)
        with(config.backButton) {
            // The 60.0 x 50.0 size becomes Size(60, 50).
            assertEquals(Size(60, 50), buttonSize)
            assertEquals(R.drawable.ic_back, iconOptions.iconFile)
            assertEquals(Size(24, 20), iconOptions.iconSize)
            assertEquals("Back", labelOptions.content)
        }
        assertEquals(R.drawable.ic_flash_off, config.flashButton.flashOffIconOptions.iconFile)
        assertEquals("On", config.flashButton.flashOnLabelOptions.content)
        assertEquals(R.drawable.ic_capture, config.captureButton.iconOptions.iconFile)
    }

    @Test
    fun configSurvivesSerialization() {
        val config = PluginUtils.parseFaceConfig(context, fullMap())
        // A Java serialization round trip. The button configs must survive it and still compare
        // equal by value.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(config) } }.toByteArray()
        val copy = ObjectInputStream(bytes.inputStream()).readObject() as FaceConfig

        assertEquals(config.backButton, copy.backButton)
        assertEquals(config.flashButton, copy.flashButton)
    }

    @Test
    fun unparsableColourKeepsTheDefault() {
        val map = fullMap()
        // The colour parser rejects both "red-ish" and "#12". The error colour keeps FaceConfig's
        // own default, and the button background ends up transparent.
        map.section("mask")["frameErrorColor"] = "red-ish"
        map.section("backButton")["backgroundColor"] = "#12"

        val config = PluginUtils.parseFaceConfig(context, map)

        assertEquals(FaceConfig().mask.errorColor, config.mask.errorColor)
        assertEquals(Color.TRANSPARENT, config.backButton.backgroundColor)
    }

    @Test
    fun unknownIconOrFontNameGivesTheSdksOwn() {
        val map = fullMap()
        // Each unknown name falls back to the SDK resource for its own slot: roboto_regular for
        // the font, ic_capture for the capture icon and ic_flash_on for the flash-on icon.
        map["fontFamily"] = "no_such_font"
        map.section("captureButton").section("iconOptions")["iconFile"] = "no_such_icon"
        map.section("flashButton").section("flashOnIconOptions")["iconFile"] = "no_such_icon"

        val config = PluginUtils.parseFaceConfig(context, map)

        assertEquals(R.font.roboto_regular, config.fontFamily)
        assertEquals(R.drawable.ic_capture, config.captureButton.iconOptions.iconFile)
        assertEquals(R.drawable.ic_flash_on, config.flashButton.flashOnIconOptions.iconFile)
        // With no context nothing resolves, and the SDK's own resources are used.
        val noContext = PluginUtils.parseFaceConfig(null, fullMap())
        assertEquals(R.drawable.ic_switch_camera, noContext.switchCameraButton.iconOptions.iconFile)
        assertEquals(R.font.roboto_regular, noContext.fontFamily)
    }

    @Test
    fun missingOrMistypedEntryThrows() {
        // With licenseKey missing, parsing throws rather than defaulting.
        val missing = fullMap().apply { remove("licenseKey") }
        assertThrows(NullPointerException::class.java) { PluginUtils.parseFaceConfig(context, missing) }
        // Numbers are cast, not converted. An Int where a Double is read (1 for 0.5) throws, and
        // so does a Double where an Int is read (500.0 for 500). An Int read as a duration is
        // still widened to Long.
        val intForDouble = fullMap().apply { section("faceDetection")["scoreThreshold"] = 1 }
        assertThrows(ClassCastException::class.java) { PluginUtils.parseFaceConfig(context, intForDouble) }
        val doubleForInt = fullMap().apply { section("continuousCapture")["timeToCapture"] = 500.0 }
        assertThrows(ClassCastException::class.java) { PluginUtils.parseFaceConfig(context, doubleForInt) }
    }

    @Test
    fun unknownEnumStringGivesItsDefault() {
        val map = fullMap()
        // Matching is exact and case-sensitive: "High" does not match "high". Each unknown name
        // therefore takes its default: MAX, FRONT, JPEG and FACE.
        map["resolutionPreset"] = "High"
        map["lensDirection"] = "side"
        map["imageFormat"] = "gif"
        map.section("mask")["type"] = "circle"

        val config = PluginUtils.parseFaceConfig(context, map)

        assertEquals(ResolutionPreset.MAX, config.resolutionPreset)
        assertEquals(LensDirection.FRONT, config.lensDirection)
        assertEquals(ImageFormat.JPEG, config.imageFormat)
        assertEquals(MaskType.FACE, config.mask.type)
    }
}
