/*
 * Builds the alert and shows it at once. It cannot be cancelled, so pressing back or touching
 * outside it leaves it open.
 */
package support

import android.app.Activity
import android.app.AlertDialog
import app.dialog.DialogButtonListener
import base.DialogButton

/**
 * An alert with a title, a message and up to two buttons, each running its action.
 */
class DialogBuilder(
    val title: String,
    val message: String,
    val primaryButton: DialogButton?,
    val secondaryButton: DialogButton?,
) {
    fun show(activity: Activity): AlertDialog {
        val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
        // Index 0 marks the primary button and 1 the secondary; the listener also receives this
        // builder.
        primaryButton?.let { builder.setPositiveButton(it.label, DialogButtonListener(this, 0)) }
        secondaryButton?.let { builder.setNegativeButton(it.label, DialogButtonListener(this, 1)) }
        return builder.show()
    }
}
