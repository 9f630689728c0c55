/*
 * Holds the look of one on-screen button: on/off, background color, padding, size, and nested icon
 * and label options. Java serialization writes the default fields and then buttonSize as two extra
 * ints.
 */
package facecapture

import android.graphics.Color
import android.util.Size
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

data class FaceButtonOptions(
        var enabled: Boolean = true,
        var backgroundColor: Int = Color.WHITE,
        var buttonPadding: Int = 0,
        @Transient var buttonSize: Size = Size(56, 56),
        val iconOptions: FaceIconOptions,
        val labelOptions: FaceTextOptions
) : Serializable {
    /** android.util.Size is not Serializable, so buttonSize goes as its width and height. */
    private fun writeObject(output: ObjectOutputStream) {
        // readObject must read in this same order, default fields then width then height, or the
        // size comes back swapped or the stream is misread.
        output.defaultWriteObject()
        output.writeInt(buttonSize.width)
        output.writeInt(buttonSize.height)
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        buttonSize = Size(input.readInt(), input.readInt())
    }
}
