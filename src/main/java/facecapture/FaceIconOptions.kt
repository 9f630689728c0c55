/*
 * Describes one icon: whether it is shown, its drawable resource id, tint color and size. Its size
 * is carried through Java serialization as two ints after the default fields.
 */
package facecapture

import android.graphics.Color
import android.util.Size
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

data class FaceIconOptions(
        var enabled: Boolean = true,
        var iconFile: Int = R.drawable.ic_back,
        var iconColor: Int = Color.parseColor("#323232"),
        @Transient var iconSize: Size = Size(32, 32)
) : Serializable {
    /** android.util.Size is not Serializable, so iconSize goes as its width and height. */
    private fun writeObject(output: ObjectOutputStream) {
        output.defaultWriteObject()
        output.writeInt(iconSize.width)
        output.writeInt(iconSize.height)
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // Arguments evaluate left to right, so the first int read becomes the width.
        iconSize = Size(input.readInt(), input.readInt())
    }
}
