/*
 * Styles one text element: whether it is shown, its string, color int and size, all mutable.
 */
package facecapture

import android.graphics.Color
import java.io.Serializable

data class FaceTextOptions(
        var enabled: Boolean = true,
        var content: String = "",
        var textColor: Int = Color.parseColor("#323232"),
        var textSize: Int = 14
) : Serializable
