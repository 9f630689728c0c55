package facecapture

import android.graphics.Color
import android.util.Size
import java.io.Serializable

/**
 * iconOptions and labelOptions have no defaults, so every caller must supply both.
 */
data class FaceButtonOptions(
        var enabled: Boolean = true,
        var backgroundColor: Int = Color.WHITE,
        var buttonPadding: Int = 0,
        var buttonSize: Size = Size(56, 56),
        val iconOptions: FaceIconOptions,
        val labelOptions: FaceTextOptions
) : Serializable
