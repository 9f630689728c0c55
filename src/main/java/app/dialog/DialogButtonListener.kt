/*
 * Runs the owner's primary button action when kind is 0 and the secondary one otherwise; the
 * clicked button index is ignored and absent actions are skipped.
 */
package app.dialog

import android.content.DialogInterface
import support.DialogBuilder

class DialogButtonListener(
    val owner: DialogBuilder,
    val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                owner.primaryButton?.action?.invoke()
            }

            else -> {
                owner.secondaryButton?.action?.invoke()
            }
        }
    }
}
