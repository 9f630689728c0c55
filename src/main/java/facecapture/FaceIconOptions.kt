package facecapture

import android.graphics.Color
import android.util.Size
import java.io.Serializable

/**
 * iconFile defaults to the back icon, so other buttons must set their own.
 */
data class FaceIconOptions(
        var enabled: Boolean = true,
        var iconFile: Int = R.drawable.ic_back,
        var iconColor: Int = Color.parseColor("#323232"),
        var iconSize: Size = Size(32, 32)
) : Serializable
