/*
 * Handles a failure: kind 0 prints the stack trace, and any other kind logs it at error level
 * under a fixed tag and message.
 */
package app.settings

import Y2.e_2
import android.util.Log

class FailureLogger(
    val kind: Int,
) : e_2 {
    override fun b(exception: Exception) {
        when (kind) {
            0 -> exception.printStackTrace()
            else -> Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
        }
    }
}
