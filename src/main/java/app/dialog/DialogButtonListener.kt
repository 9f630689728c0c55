package app.dialog

import base.DialogButton
import android.content.DialogInterface
import support.DialogBuilder

/**
 * Kind 0 runs the owner's primary button action; any other value runs the secondary one. A missing
 * button or action is ignored.
 */
class DialogButtonListener(
    val owner: DialogBuilder,
    val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val builder = owner
                val button = builder.primaryButton as DialogButton?
                if (button != null) {
                    val action = button.action
                    action?.invoke()
                }
            }

            else -> {
                val builder = owner
                val button = builder.secondaryButton as DialogButton?
                if (button != null) {
                    val action = button.action
                    action?.invoke()
                }
            }
        }
    }
}
