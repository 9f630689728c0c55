/*
 * Configures the flash toggle button, with separate icon and label options for the on and off
 * states, plus a shared background, padding and size. Java serialization writes the default fields
 * first, then the transient buttonSize as two ints.
 */
package facecapture

import android.graphics.Color
import android.util.Size
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

data class FaceFlashButtonOptions(
        var enabled: Boolean = false,
        var backgroundColor: Int = Color.WHITE,
        var buttonPadding: Int = 0,
        @Transient var buttonSize: Size = Size(56, 56),
        var flashOnIconOptions: FaceIconOptions,
        var flashOnLabelOptions: FaceTextOptions,
        var flashOffIconOptions: FaceIconOptions,
        var flashOffLabelOptions: FaceTextOptions,
) : Serializable {
    /** android.util.Size is not Serializable, so buttonSize goes as its width and height. */
    private fun writeObject(output: ObjectOutputStream) {
        output.defaultWriteObject()
        output.writeInt(buttonSize.width)
        output.writeInt(buttonSize.height)
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // Width is read before height, matching the order writeObject used.
        buttonSize = Size(input.readInt(), input.readInt())
    }
}
