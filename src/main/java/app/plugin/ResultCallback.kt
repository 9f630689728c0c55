/*
 * Hands a finished asynchronous task to one of several handlers chosen by kind, casting the
 * untyped target to whatever that handler needs. Kind 0 passes the task's value or error to a
 * result listener. Kind 1 turns a location settings check into a true or false reply, or an error.
 * Kinds 2 to 4 complete an intent, resolve a scheduled task or cancel a future without reading the
 * task. Any other kind closes a barcode scanner. A target of the wrong type for its kind fails
 * with a ClassCastException.
 */
package app.plugin

import android.content.Intent
import barcode.BarcodeScannerHolder
import detection.ScannerClient
import errors.LocationError
import location.LocationServiceCheck
import settings.LocationSettings
import settings.SettingsCheckResult
import support.IntentHelper
import support.ScheduledTask
import tasks.AsyncResult
import tasks.CompletionListener
import java.util.concurrent.ScheduledFuture

class ResultCallback(
    val target: Any?,
    val kind: Int,
) : CompletionListener {

    override fun onComplete(task: AsyncResult) {
        var fallback = false
        when (kind) {
            0 -> {
                val domains = CorePlugin.authDomains
                val succeeded = task.succeeded()
                val listener = target as TaskResultListener
                if (succeeded) {
                    listener.onSuccess(task.value())
                } else {
                    listener.onError(task.error())
                }
            }

            1 -> {
                val succeeded = task.succeeded()
                val check = target as LocationServiceCheck
                // A failed check and a null result both send the same locationServicesDisabled
                // error, using its string form as the code and its description as the message.
                if (!succeeded) {
                    val locationServicesDisabled = LocationError.locationServicesDisabled
                    val code = locationServicesDisabled.toString()
                    val description = locationServicesDisabled.toDescription()
                    check.result.error(code, description, null)
                    return
                }
                val response = task.value() as SettingsCheckResult?
                if (response != null) {
                    val states = (response.data as LocationSettings).states
                    val gps = if (states != null && states.gpsUsable) 1 else 0
                    val network = if (states != null && states.networkUsable) 1 else 0
                    // True when either provider is usable; if both are unusable or states is null,
                    // the result is fallback, which is never set to anything but false.
                    val enabled: Boolean = if (gps != 0 || network != 0) true else fallback
                    check.result.success(enabled)
                } else {
                    val locationServicesDisabled = LocationError.locationServicesDisabled
                    val code = locationServicesDisabled.toString()
                    val description = locationServicesDisabled.toDescription()
                    check.result.error(code, description, null)
                }
            }

            2 -> {
                IntentHelper.complete(target as Intent)
            }

            3 -> {
                (target as ScheduledTask).completer.resolve(null)
            }

            // Passing false cancels the future without interrupting a task that is already
            // running.
            4 -> {
                (target as ScheduledFuture<*>).cancel(false)
            }

            else -> {
                val scanner = target as BarcodeScannerHolder
                (scanner as ScannerClient).close()
            }
        }
    }
}
