/*
 * Turns a nested map of string keys into a FaceConfig. parseFaceConfig works in three stages: it
 * reads every value from the map with unchecked casts, then resolves the font and icon names to
 * Android resource ids through findResourceId, and only then creates a FaceConfig and copies the
 * values in, passing each colour string through parseColor. Both helpers log and return null
 * instead of throwing. parseFaceConfig replaces each null with one of the SDK's own resources or
 * with the colour the new FaceConfig already holds. No state is kept between calls apart from the
 * constant log tag.
 */
package dalterio.facesdk

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.util.Size
import br.com.dalterio.facesdk.R
import facecapture.FaceConfig
import enums.ImageFormat
import enums.LensDirection
import enums.MaskType
import enums.ResolutionPreset

/**
 * A singleton with no mutable state, so each function's result depends only on its arguments and
 * on the resources of the context passed in.
 */
object PluginUtils {
  /**
   * All three error logs below use this tag. It is 19 characters long, which is within the
   * 23-character tag limit that older Android versions enforce.
   */
  private const val _logTag = "FaceSdkPlugin/Utils"

  /**
   * Returns the resource id for a name of the given resource type ("font" or "drawable" in this
   * file) in the calling app's own package, or null. Null covers three cases: a null context, a
   * name with no matching resource, and any exception thrown during the lookup. Each case is
   * logged under the same message, which does not include the name, so the log alone cannot tell
   * which lookup failed.
   */
  fun findResourceId(context: Context?, type: String, name: String): Int? {
    try {
      // The safe calls short-circuit on a null context, so resourceId becomes null without calling
      // getIdentifier. That case then falls through to the same logged null as a missing resource.
      val resourceId: Int? = context?.resources?.run {
        getIdentifier(name, type, context.packageName)
      }

      // getIdentifier returns 0 when the resource does not exist
      return resourceId?.takeIf { it != 0 }
        ?: run {
          // run returns the value of its last expression, so the elvis branch yields null after
          // logging. The caller sees the same result whether the context was null or the name was
          // not found.
          Log.e(_logTag, "Could not get resource id.")
          null
        }
    } catch (e: java.lang.Exception) {
      Log.e(_logTag, "Could not get resource id.")
      return null
    }
  }

  /**
   * Converts a colour string into a packed ARGB Int, or returns null when Color.parseColor rejects
   * the string. Every colour assignment in parseFaceConfig pairs this call with an elvis fallback,
   * so a rejected colour leaves the existing value in place instead of stopping the parse.
   */
  fun parseColor(color: String): Int? {
    return try {
      // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a set of colour names. For example,
      // "#FF0000" gives 0xFFFF0000, with the alpha filled in as fully opaque, and "#80FF0000"
      // gives 0x80FF0000.
      Color.parseColor(color)
    } catch (e: java.lang.Exception) {
      // The exception is only logged, not rethrown. The text of the string that was rejected does
      // not appear in the log.
      Log.e(_logTag, "Error when trying parse color.")
      null
    }
  }

  /**
   * Builds a FaceConfig from the map. Every key read below must be present with exactly the cast
   * type: a missing key or a mismatched type throws at that cast and aborts the call. Because all
   * reads come before the FaceConfig is created, a failing read never yields a half-filled config.
   * Colours and resource names are more forgiving: bad values fall back instead of throwing. The
   * context is used only for the resource lookups, and a null context makes all of them fall back.
   */
  fun parseFaceConfig(context: Context?, mapConfig: Map<String, Any>): FaceConfig {
    // extract
    val resolutionPresetString = mapConfig["resolutionPreset"] as String
    // The cast runs before the when, so a missing "resolutionPreset" throws instead of reaching
    // the else branch. Only an unknown string reaches it. For example, "4k" maps to
    // ResolutionPreset.MAX, the same as "max". Matching is exact and case-sensitive, so "High"
    // also gives MAX.
    val resolutionPreset = when (resolutionPresetString) {
      "max" -> ResolutionPreset.MAX
      "veryHigh" -> ResolutionPreset.VERYHIGH
      "high" -> ResolutionPreset.HIGH
      "medium" -> ResolutionPreset.MEDIUM
      "low" -> ResolutionPreset.LOW
      "ultraHigh" -> ResolutionPreset.ULTRAHIGH
      else -> ResolutionPreset.MAX
    }

    val lensDirectionString = mapConfig["lensDirection"] as String
    // Any string other than "front" or "back" maps to FRONT, so "external" selects the front lens.
    val lensDirection = when (lensDirectionString) {
      "front" -> LensDirection.FRONT
      "back" -> LensDirection.BACK
      else -> LensDirection.FRONT
    }

    val imageFormatGroupString = mapConfig["imageFormat"] as String
    // Any string other than "jpeg" or "png" maps to JPEG. For example, "jpg" and "webp" both give
    // JPEG.
    val imageFormatGroup = when (imageFormatGroupString) {
      "jpeg" -> ImageFormat.JPEG
      "png" -> ImageFormat.PNG
      else -> ImageFormat.JPEG
    }

    // The license key is copied into the config without any check on its content.
    val licenseKey = mapConfig["licenseKey"] as String
    val flashEnabled = mapConfig["flashEnabled"] as Boolean
    val defaultFontFamily = mapConfig["fontFamily"] as String
    // Nested groups arrive as untyped maps. Their inner values are cast one key at a time, so each
    // inner key must also be present with the expected type.
    val continuousCapture = mapConfig["continuousCapture"] as Map<*, *>
    val continuousCaptureEnabled = continuousCapture["enabled"] as Boolean
    // The two capture counts must arrive as Int. A number boxed as Long or Double fails the cast,
    // even when its value is whole.
    val continuousCaptureTimeToCapture = continuousCapture["timeToCapture"] as Int
    val continuousCaptureMaxNumberFrames = continuousCapture["maxNumberFrames"] as Int
    val faceDetection = mapConfig["faceDetection"] as Map<*, *>
    val faceDetectionEnabled = faceDetection["enabled"] as Boolean
    val faceDetectionAutoCapture = faceDetection["autoCapture"] as Boolean
    val multipleFacesEnabled = faceDetection["multipleFacesEnabled"] as Boolean
    val faceDetectionTimeToCapture = faceDetection["timeToCapture"] as Int
    val maxFaceDetectionTime = faceDetection["maxFaceDetectionTime"] as Int
    // The threshold must arrive boxed as a Double. A whole number that arrives as an Int, such as
    // 1, fails this cast. The value is narrowed to Float when it is assigned.
    val faceDetectionScoreThreshold = faceDetection["scoreThreshold"] as Double
    val mask = mapConfig["mask"] as Map<*, *>
    val maskEnabled = mask["enabled"] as Boolean
    val maskTypeString = mask["type"] as String
    // Unknown mask types fall back to FACE. For example, "circle" gives MaskType.FACE.
    val maskType = when (maskTypeString) {
      "face" -> MaskType.FACE
      "ellipse" -> MaskType.ELLIPSE
      "square" -> MaskType.SQUARE
      else -> MaskType.FACE
    }

    // The four mask colours stay as strings here. They are parsed only when assigned, where an
    // unparseable string keeps the config's existing colour.
    val maskbackgroundColor = mask["backgroundColor"] as String
    val maskframeColor = mask["frameColor"] as String
    val maskframeEnabledColor = mask["frameEnabledColor"] as String
    val maskframeErrorColor = mask["frameErrorColor"] as String
    val titleText = mapConfig["titleText"] as Map<*, *>
    val titleTextEnabled = titleText["enabled"] as Boolean
    val titleTextContent = titleText["content"] as String
    val titleTextTextColor = titleText["textColor"] as String
    val titleTextTextSize = titleText["textSize"] as Int
    val helpText = mapConfig["helpText"] as Map<*, *>
    val helpTextEnabled = helpText["enabled"] as Boolean
    val helpTextContent = helpText["content"] as String
    val helpTextTextColor = helpText["textColor"] as String
    val helpTextTextSize = helpText["textSize"] as Int
    val loadingText = mapConfig["loadingText"] as Map<*, *>
    val loadingTextEnabled = loadingText["enabled"] as Boolean
    val loadingTextContent = loadingText["content"] as String
    val loadingTextTextColor = loadingText["textColor"] as String
    val loadingTextTextSize = loadingText["textSize"] as Int
    val feedbackText = mapConfig["feedbackText"] as Map<*, *>
    val feedbackTextEnabled = feedbackText["enabled"] as Boolean
    val feedbackTextColor = feedbackText["textColor"] as String
    val feedbackTextSize = feedbackText["textSize"] as Int
    // All nine feedback messages must be present as strings. None of them falls back to a default.
    val feedbackMessages = feedbackText["messages"] as Map<*, *>
    val noFaceDetectedMessage =
      feedbackMessages["noFaceDetectedMessage"] as String
    val multipleFacesDetectedMessage =
      feedbackMessages["multipleFacesDetectedMessage"] as String
    val detectedFaceIsCenteredMessage =
      feedbackMessages["detectedFaceIsCenteredMessage"] as String
    val detectedFaceIsTooCloseMessage =
      feedbackMessages["detectedFaceIsTooCloseMessage"] as String
    val detectedFaceIsTooFarMessage =
      feedbackMessages["detectedFaceIsTooFarMessage"] as String
    val detectedFaceIsOnTheLeftMessage =
      feedbackMessages["detectedFaceIsOnTheLeftMessage"] as String
    val detectedFaceIsOnTheRightMessage =
      feedbackMessages["detectedFaceIsOnTheRightMessage"] as String
    val detectedFaceIsTooUpMessage =
      feedbackMessages["detectedFaceIsTooUpMessage"] as String
    val detectedFaceIsTooDownMessage =
      feedbackMessages["detectedFaceIsTooDownMessage"] as String
    val backButton = mapConfig["backButton"] as Map<*, *>
    val backButtonEnabled = backButton["enabled"] as Boolean
    val backButtonbackgroundColor = backButton["backgroundColor"] as String
    val backButtonButtonPadding = backButton["buttonPadding"] as Int
    val backButtonButtonSize = backButton["buttonSize"] as Map<*, *>
    // Button sizes arrive as Double and are truncated to whole numbers only when the Size objects
    // are built.
    val backButtonButtonSizeWidth = backButtonButtonSize["width"] as Double
    val backButtonButtonSizeHeight = backButtonButtonSize["height"] as Double
    val backButtonIconOptions = backButton["iconOptions"] as Map<*, *>
    val backButtonIconOptionsEnabled = backButtonIconOptions["enabled"] as Boolean
    // The icon file is a resource name, not a path. It is resolved against the app's "drawable"
    // resources further down.
    val backButtonIconOptionsIconFile = backButtonIconOptions["iconFile"] as String
    val backButtonIconOptionsIconColor = backButtonIconOptions["iconColor"] as String
    val backButtonIconOptionsIconSize = backButtonIconOptions["iconSize"] as Map<*, *>
    val backButtonIconOptionsIconSizeWidth = backButtonIconOptionsIconSize["width"] as Double
    val backButtonIconOptionsIconSizeHeight = backButtonIconOptionsIconSize["height"] as Double
    val backButtonLabelOptions = backButton["labelOptions"] as Map<*, *>
    val backButtonLabelOptionsEnabled = backButtonLabelOptions["enabled"] as Boolean
    val backButtonLabelOptionsContent = backButtonLabelOptions["content"] as String
    val backButtonLabelOptionsTextColor = backButtonLabelOptions["textColor"] as String
    val backButtonLabelOptionsTextSize = backButtonLabelOptions["textSize"] as Int
    // The flash button has a background, a padding and a size like the other buttons, but it
    // carries separate icon and label groups for the flash-on and flash-off states, and every one
    // of these must be present.
    val flashButton = mapConfig["flashButton"] as Map<*, *>
    val flashButtonEnabled = flashButton["enabled"] as Boolean
    val flashButtonbackgroundColor = flashButton["backgroundColor"] as String
    val flashButtonButtonPadding = flashButton["buttonPadding"] as Int
    val flashButtonButtonSize = flashButton["buttonSize"] as Map<*, *>
    val flashButtonButtonSizeWidth = flashButtonButtonSize["width"] as Double
    val flashButtonButtonSizeHeight = flashButtonButtonSize["height"] as Double
    // The flash-on group has the same shape as the other buttons' icon groups. It is read from its
    // own map, so its values can differ from the flash-off group's.
    val flashButtonFlashOnIconOptions = flashButton["flashOnIconOptions"] as Map<*, *>
    val flashButtonFlashOnIconOptionsEnabled = flashButtonFlashOnIconOptions["enabled"] as Boolean
    val flashButtonFlashOnIconOptionsIconFile = flashButtonFlashOnIconOptions["iconFile"] as String
    val flashButtonFlashOnIconOptionsIconColor =
      flashButtonFlashOnIconOptions["iconColor"] as String
    val flashButtonFlashOnIconOptionsIconSize =
      flashButtonFlashOnIconOptions["iconSize"] as Map<*, *>
    val flashButtonFlashOnIconOptionsIconSizeWidth =
      flashButtonFlashOnIconOptionsIconSize["width"] as Double
    val flashButtonFlashOnIconOptionsIconSizeHeight =
      flashButtonFlashOnIconOptionsIconSize["height"] as Double
    val flashButtonFlashOnLabelOptions = flashButton["flashOnLabelOptions"] as Map<*, *>
    val flashButtonFlashOnLabelOptionsEnabled =
      flashButtonFlashOnLabelOptions["enabled"] as Boolean
    val flashButtonFlashOnLabelOptionsContent =
      flashButtonFlashOnLabelOptions["content"] as String
    val flashButtonFlashOnLabelOptionsTextColor =
      flashButtonFlashOnLabelOptions["textColor"] as String
    val flashButtonFlashOnLabelOptionsTextSize =
      flashButtonFlashOnLabelOptions["textSize"] as Int
    val flashButtonFlashOffIconOptions = flashButton["flashOffIconOptions"] as Map<*, *>
    val flashButtonFlashOffIconOptionsEnabled = flashButtonFlashOffIconOptions["enabled"] as Boolean
    val flashButtonFlashOffIconOptionsIconFile =
      flashButtonFlashOffIconOptions["iconFile"] as String
    val flashButtonFlashOffIconOptionsIconColor =
      flashButtonFlashOffIconOptions["iconColor"] as String
    val flashButtonFlashOffIconOptionsIconSize =
      flashButtonFlashOffIconOptions["iconSize"] as Map<*, *>
    val flashButtonFlashOffIconOptionsIconSizeWidth =
      flashButtonFlashOffIconOptionsIconSize["width"] as Double
    val flashButtonFlashOffIconOptionsIconSizeHeight =
      flashButtonFlashOffIconOptionsIconSize["height"] as Double
    val flashButtonFlashOffLabelOptions = flashButton["flashOffLabelOptions"] as Map<*, *>
    val flashButtonFlashOffLabelOptionsEnabled =
      flashButtonFlashOffLabelOptions["enabled"] as Boolean
    val flashButtonFlashOffLabelOptionsContent =
      flashButtonFlashOffLabelOptions["content"] as String
    val flashButtonFlashOffLabelOptionsTextColor =
      flashButtonFlashOffLabelOptions["textColor"] as String
    val flashButtonFlashOffLabelOptionsTextSize =
      flashButtonFlashOffLabelOptions["textSize"] as Int
    // The switch-camera button has the same shape as the back button: a background, a padding, a
    // size, one icon group and one label group.
    val switchCameraButton = mapConfig["switchCameraButton"] as Map<*, *>
    val switchCameraButtonEnabled = switchCameraButton["enabled"] as Boolean
    val switchCameraButtonbackgroundColor = switchCameraButton["backgroundColor"] as String
    val switchCameraButtonButtonPadding = switchCameraButton["buttonPadding"] as Int
    val switchCameraButtonButtonSize = switchCameraButton["buttonSize"] as Map<*, *>
    val switchCameraButtonButtonSizeWidth = switchCameraButtonButtonSize["width"] as Double
    val switchCameraButtonButtonSizeHeight = switchCameraButtonButtonSize["height"] as Double
    val switchCameraButtonIconOptions = switchCameraButton["iconOptions"] as Map<*, *>
    val switchCameraButtonIconOptionsEnabled =
      switchCameraButtonIconOptions["enabled"] as Boolean
    val switchCameraButtonIconOptionsIconFile =
      switchCameraButtonIconOptions["iconFile"] as String
    val switchCameraButtonIconOptionsIconColor =
      switchCameraButtonIconOptions["iconColor"] as String
    val switchCameraButtonIconOptionsIconSize =
      switchCameraButtonIconOptions["iconSize"] as Map<*, *>
    val switchCameraButtonIconOptionsIconSizeWidth =
      switchCameraButtonIconOptionsIconSize["width"] as Double
    val switchCameraButtonIconOptionsIconSizeHeight =
      switchCameraButtonIconOptionsIconSize["height"] as Double
    val switchCameraButtonLabelOptions = switchCameraButton["labelOptions"] as Map<*, *>
    val switchCameraButtonLabelOptionsEnabled =
      switchCameraButtonLabelOptions["enabled"] as Boolean
    val switchCameraButtonLabelOptionsContent =
      switchCameraButtonLabelOptions["content"] as String
    val switchCameraButtonLabelOptionsTextColor =
      switchCameraButtonLabelOptions["textColor"] as String
    val switchCameraButtonLabelOptionsTextSize =
      switchCameraButtonLabelOptions["textSize"] as Int
    // The capture button has the same shape as the back and switch-camera buttons.
    val captureButton = mapConfig["captureButton"] as Map<*, *>
    val captureButtonEnabled = captureButton["enabled"] as Boolean
    val captureButtonbackgroundColor = captureButton["backgroundColor"] as String
    val captureButtonButtonPadding = captureButton["buttonPadding"] as Int
    val captureButtonButtonSize = captureButton["buttonSize"] as Map<*, *>
    val captureButtonButtonSizeWidth = captureButtonButtonSize["width"] as Double
    val captureButtonButtonSizeHeight = captureButtonButtonSize["height"] as Double
    val captureButtonIconOptions = captureButton["iconOptions"] as Map<*, *>
    val captureButtonIconOptionsEnabled = captureButtonIconOptions["enabled"] as Boolean
    val captureButtonIconOptionsIconFile = captureButtonIconOptions["iconFile"] as String
    val captureButtonIconOptionsIconColor = captureButtonIconOptions["iconColor"] as String
    val captureButtonIconOptionsIconSize =
      captureButtonIconOptions["iconSize"] as Map<*, *>
    val captureButtonIconOptionsIconSizeWidth =
      captureButtonIconOptionsIconSize["width"] as Double
    val captureButtonIconOptionsIconSizeHeight =
      captureButtonIconOptionsIconSize["height"] as Double
    val captureButtonLabelOptions = captureButton["labelOptions"] as Map<*, *>
    val captureButtonLabelOptionsEnabled = captureButtonLabelOptions["enabled"] as Boolean
    val captureButtonLabelOptionsContent = captureButtonLabelOptions["content"] as String
    val captureButtonLabelOptionsTextColor = captureButtonLabelOptions["textColor"] as String
    val captureButtonLabelOptionsTextSize = captureButtonLabelOptions["textSize"] as Int

    // resolve resource ids
    val _defaultFontFamily = findResourceId(context, "font", defaultFontFamily)
    // Icon names are looked up as "drawable" resources in the app package. Each result may be
    // null, and the assignments below replace a null with the SDK's own drawable.
    val _backButtonIconOptionsIconFile =
      findResourceId(context, "drawable", backButtonIconOptionsIconFile)
    // Each lookup logs on its own when it fails, so one call with a null context writes six error
    // lines, counting the font lookup, before the config is built.
    val _flashButtonFlashOnIconFile =
      findResourceId(context, "drawable", flashButtonFlashOnIconOptionsIconFile)
    val _flashButtonFlashOffIconFile =
      findResourceId(context, "drawable", flashButtonFlashOffIconOptionsIconFile)
    val _switchCameraButtonIconFile =
      findResourceId(context, "drawable", switchCameraButtonIconOptionsIconFile)
    val _captureButtonIconFile =
      findResourceId(context, "drawable", captureButtonIconOptionsIconFile)

    
    // set parameter
    val _config = FaceConfig()
    // The FaceConfig is created only after every cast above has succeeded. From here on, the only
    // operations left are colour parsing and Size construction; parseColor cannot throw, and Size
    // only truncates numbers.
    _config.licenseKey = licenseKey
    _config.resolutionPreset = resolutionPreset
    _config.lensDirection = lensDirection
    _config.imageFormat = imageFormatGroup
    _config.flashEnabled = flashEnabled
    // If the font name cannot be resolved, including when the context is null, the SDK's own font
    // is used instead of failing.
    _config.fontFamily = _defaultFontFamily ?: R.font.roboto_regular
    _config.continuousCapture.enabled = continuousCaptureEnabled
    // The Int milliseconds are widened to Long without loss. For example, 1500 becomes 1500L.
    _config.continuousCapture.intervalMillis = continuousCaptureTimeToCapture.toLong()
    // The frame count is copied unchanged. Neither zero nor a negative value is rejected here.
    _config.continuousCapture.maxCount = continuousCaptureMaxNumberFrames
    _config.faceDetection.enabled = faceDetectionEnabled
    _config.faceDetection.autoCapture = faceDetectionAutoCapture
    _config.faceDetection.multipleFacesEnabled = multipleFacesEnabled
    _config.faceDetection.minDetectionDurationMillis = faceDetectionTimeToCapture.toLong()
    _config.faceDetection.maxDetectionDurationMillis = maxFaceDetectionTime.toLong()
    // Narrowing Double to Float can lose precision. For example, 0.85 becomes the nearest float,
    // about 0.8500000238.
    _config.faceDetection.minFaceProbability = faceDetectionScoreThreshold.toFloat()
    _config.mask.enabled = maskEnabled
    _config.mask.type = maskType
    // The right side reads the field before it is overwritten. At this point the field still holds
    // the value it got when FaceConfig was constructed, so an unparseable colour string leaves
    // that value unchanged. Every colour assignment below follows this pattern.
    _config.mask.backgroundColor = parseColor(maskbackgroundColor) ?: _config.mask.backgroundColor
    _config.mask.frameColor = parseColor(maskframeColor) ?: _config.mask.frameColor
    // The key names differ between the map and the config. "frameEnabledColor" feeds
    // frameAnimatorColor, and "frameErrorColor" feeds errorColor.
    _config.mask.frameAnimatorColor =
      parseColor(maskframeEnabledColor) ?: _config.mask.frameAnimatorColor
    _config.mask.errorColor =
      parseColor(maskframeErrorColor) ?: _config.mask.errorColor
    _config.titleText.enabled = titleTextEnabled
    // Text contents are copied as given, without trimming or a check for length.
    _config.titleText.content = titleTextContent
    _config.titleText.textColor = parseColor(titleTextTextColor) ?: _config.titleText.textColor
    _config.titleText.textSize = titleTextTextSize
    _config.helpText.enabled = helpTextEnabled
    _config.helpText.content = helpTextContent
    _config.helpText.textColor = parseColor(helpTextTextColor) ?: _config.helpText.textColor
    _config.helpText.textSize = helpTextTextSize
    _config.loadingText.enabled = loadingTextEnabled
    _config.loadingText.content = loadingTextContent
    _config.loadingText.textColor =
      parseColor(loadingTextTextColor) ?: _config.loadingText.textColor
    _config.loadingText.textSize = loadingTextTextSize
    _config.feedbackText.enabled = feedbackTextEnabled
    _config.feedbackText.textColor =
      parseColor(feedbackTextColor) ?: _config.feedbackText.textColor
    _config.feedbackText.textSize = feedbackTextSize
    // The nine feedback messages are copied field by field under the same names as their keys.
    _config.feedbackText.messages.noFaceDetectedMessage = noFaceDetectedMessage
    _config.feedbackText.messages.multipleFacesDetectedMessage = multipleFacesDetectedMessage
    _config.feedbackText.messages.detectedFaceIsCenteredMessage = detectedFaceIsCenteredMessage
    _config.feedbackText.messages.detectedFaceIsTooCloseMessage = detectedFaceIsTooCloseMessage
    _config.feedbackText.messages.detectedFaceIsTooFarMessage = detectedFaceIsTooFarMessage
    _config.feedbackText.messages.detectedFaceIsOnTheLeftMessage = detectedFaceIsOnTheLeftMessage
    _config.feedbackText.messages.detectedFaceIsOnTheRightMessage = detectedFaceIsOnTheRightMessage
    _config.feedbackText.messages.detectedFaceIsTooUpMessage = detectedFaceIsTooUpMessage
    _config.feedbackText.messages.detectedFaceIsTooDownMessage = detectedFaceIsTooDownMessage
    _config.backButton.enabled = backButtonEnabled
    _config.backButton.backgroundColor =
      parseColor(backButtonbackgroundColor) ?: _config.backButton.backgroundColor
    _config.backButton.buttonPadding = backButtonButtonPadding
    // toInt truncates toward zero. For example, a width of 56.9 and a height of 40.2 give Size(56,
    // 40). Every Size built below is truncated the same way.
    _config.backButton.buttonSize =
      Size(backButtonButtonSizeWidth.toInt(), backButtonButtonSizeHeight.toInt())
    _config.backButton.iconOptions.enabled = backButtonIconOptionsEnabled
    // The resolved drawable id is used when found; otherwise the SDK's own icon is used. The same
    // fallback applies to every icon below, each with its own icon.
    _config.backButton.iconOptions.iconFile =
      _backButtonIconOptionsIconFile ?: R.drawable.ic_back
    _config.backButton.iconOptions.iconColor =
      parseColor(backButtonIconOptionsIconColor) ?: _config.backButton.iconOptions.iconColor
    _config.backButton.iconOptions.iconSize =
      Size(backButtonIconOptionsIconSizeWidth.toInt(), backButtonIconOptionsIconSizeHeight.toInt())
    _config.backButton.labelOptions.enabled = backButtonLabelOptionsEnabled
    _config.backButton.labelOptions.content = backButtonLabelOptionsContent
    _config.backButton.labelOptions.textColor =
      parseColor(backButtonLabelOptionsTextColor) ?: _config.backButton.labelOptions.textColor
    _config.backButton.labelOptions.textSize = backButtonLabelOptionsTextSize
    _config.flashButton.enabled = flashButtonEnabled
    _config.flashButton.backgroundColor =
      parseColor(flashButtonbackgroundColor) ?: _config.flashButton.backgroundColor
    _config.flashButton.buttonPadding = flashButtonButtonPadding
    _config.flashButton.buttonSize =
      Size(flashButtonButtonSizeWidth.toInt(), flashButtonButtonSizeHeight.toInt())
    _config.flashButton.flashOnIconOptions.enabled = flashButtonFlashOnIconOptionsEnabled
    // The flash-on and flash-off icons resolve separately, so one of them can come from the app
    // while the other falls back to the SDK's icon.
    _config.flashButton.flashOnIconOptions.iconFile =
      _flashButtonFlashOnIconFile ?: R.drawable.ic_flash_on
    _config.flashButton.flashOnIconOptions.iconColor =
      parseColor(flashButtonFlashOnIconOptionsIconColor)
        ?: _config.flashButton.flashOnIconOptions.iconColor
    _config.flashButton.flashOnIconOptions.iconSize = Size(
      flashButtonFlashOnIconOptionsIconSizeWidth.toInt(),
      flashButtonFlashOnIconOptionsIconSizeHeight.toInt()
    )
    _config.flashButton.flashOnLabelOptions.enabled = flashButtonFlashOnLabelOptionsEnabled
    _config.flashButton.flashOnLabelOptions.content = flashButtonFlashOnLabelOptionsContent
    _config.flashButton.flashOnLabelOptions.textColor =
      parseColor(flashButtonFlashOnLabelOptionsTextColor)
        ?: _config.flashButton.flashOnLabelOptions.textColor
    _config.flashButton.flashOnLabelOptions.textSize = flashButtonFlashOnLabelOptionsTextSize
    _config.flashButton.flashOffIconOptions.enabled = flashButtonFlashOffIconOptionsEnabled
    _config.flashButton.flashOffIconOptions.iconFile =
      _flashButtonFlashOffIconFile ?: R.drawable.ic_flash_off
    _config.flashButton.flashOffIconOptions.iconColor =
      parseColor(flashButtonFlashOffIconOptionsIconColor)
        ?: _config.flashButton.flashOffIconOptions.iconColor
    _config.flashButton.flashOffIconOptions.iconSize = Size(
      flashButtonFlashOffIconOptionsIconSizeWidth.toInt(),
      flashButtonFlashOffIconOptionsIconSizeHeight.toInt()
    )
    _config.flashButton.flashOffLabelOptions.enabled = flashButtonFlashOffLabelOptionsEnabled
    _config.flashButton.flashOffLabelOptions.content = flashButtonFlashOffLabelOptionsContent
    _config.flashButton.flashOffLabelOptions.textColor =
      parseColor(flashButtonFlashOffLabelOptionsTextColor)
        ?: _config.flashButton.flashOffLabelOptions.textColor
    _config.flashButton.flashOffLabelOptions.textSize = flashButtonFlashOffLabelOptionsTextSize
    _config.switchCameraButton.enabled = switchCameraButtonEnabled
    _config.switchCameraButton.backgroundColor =
      parseColor(switchCameraButtonbackgroundColor) ?: _config.switchCameraButton.backgroundColor
    _config.switchCameraButton.buttonPadding = switchCameraButtonButtonPadding
    _config.switchCameraButton.buttonSize =
      Size(switchCameraButtonButtonSizeWidth.toInt(), switchCameraButtonButtonSizeHeight.toInt())
    _config.switchCameraButton.iconOptions.enabled = switchCameraButtonIconOptionsEnabled
    _config.switchCameraButton.iconOptions.iconFile =
      _switchCameraButtonIconFile ?: R.drawable.ic_switch_camera
    _config.switchCameraButton.iconOptions.iconColor =
      parseColor(switchCameraButtonIconOptionsIconColor)
        ?: _config.switchCameraButton.iconOptions.iconColor
    _config.switchCameraButton.iconOptions.iconSize = Size(
      switchCameraButtonIconOptionsIconSizeWidth.toInt(),
      switchCameraButtonIconOptionsIconSizeHeight.toInt()
    )
    _config.switchCameraButton.labelOptions.enabled = switchCameraButtonLabelOptionsEnabled
    _config.switchCameraButton.labelOptions.content = switchCameraButtonLabelOptionsContent
    _config.switchCameraButton.labelOptions.textColor =
      parseColor(switchCameraButtonLabelOptionsTextColor)
        ?: _config.switchCameraButton.labelOptions.textColor
    _config.switchCameraButton.labelOptions.textSize = switchCameraButtonLabelOptionsTextSize

    // The capture button is filled in exactly like the other buttons, with its own icon fallback.
    _config.captureButton.enabled = captureButtonEnabled
    _config.captureButton.backgroundColor =
      parseColor(captureButtonbackgroundColor) ?: _config.captureButton.backgroundColor
    _config.captureButton.buttonPadding = captureButtonButtonPadding
    _config.captureButton.buttonSize =
      Size(captureButtonButtonSizeWidth.toInt(), captureButtonButtonSizeHeight.toInt())
    _config.captureButton.iconOptions.enabled = captureButtonIconOptionsEnabled
    _config.captureButton.iconOptions.iconFile =
      _captureButtonIconFile ?: R.drawable.ic_capture
    _config.captureButton.iconOptions.iconColor =
      parseColor(captureButtonIconOptionsIconColor) ?: _config.captureButton.iconOptions.iconColor
    _config.captureButton.iconOptions.iconSize = Size(
      captureButtonIconOptionsIconSizeWidth.toInt(),
      captureButtonIconOptionsIconSizeHeight.toInt()
    )
    _config.captureButton.labelOptions.enabled = captureButtonLabelOptionsEnabled
    _config.captureButton.labelOptions.content = captureButtonLabelOptionsContent
    _config.captureButton.labelOptions.textColor =
      parseColor(captureButtonLabelOptionsTextColor)
        ?: _config.captureButton.labelOptions.textColor
    // This is the last value copied from the map. Every field set above comes from the map, or
    // from a fallback where a colour or resource name could not be used.
    _config.captureButton.labelOptions.textSize = captureButtonLabelOptionsTextSize


    // The returned config mixes values from the map with FaceConfig's own defaults for colours
    // that could not be parsed, and with the SDK's own resources for names that could not be found.
    return _config
  }
}
