/*
 * Colours are packed ARGB ints, as android.graphics.Color uses them; the zeros here are fully
 * transparent, and the screen test reads each colour back from MaskFormatView.
 */
package facecapture

import enums.MaskType
import java.io.Serializable

/**
 * The mask's shape and colours: backgroundColor around the cut-out, frameColor for the outline,
 * frameAnimatorColor for a face in place and the progress, errorColor for a face out of place.
 * FaceConfig sets the defaults.
 */
class MaskConfig : Serializable {
        var enabled: Boolean = false
        var type: MaskType = MaskType.FACE
        var backgroundColor: Int = 0
        var frameColor: Int = 0
        var frameAnimatorColor: Int = 0
        var errorColor: Int = 0
}
