package facecapture

import android.graphics.Color
import android.util.Size
import java.io.Serializable

/**
 * Both flash states need their own icon and label options, and none have defaults.
 */
data class FaceFlashButtonOptions(
        var enabled: Boolean = false,
        var backgroundColor: Int = Color.WHITE,
        var buttonPadding: Int = 0,
        var buttonSize: Size = Size(56, 56),
        var flashOnIconOptions: FaceIconOptions,
        var flashOnLabelOptions: FaceTextOptions,
        var flashOffIconOptions: FaceIconOptions,
        var flashOffLabelOptions: FaceTextOptions,
) : Serializable
