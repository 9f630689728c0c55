/*
 * Performs one licence activation as a blocking HTTP POST, so it must run on a worker thread. The
 * JSON payload is written as UTF-8, then the status and body are read back, and the outcome goes
 * to the callback once per run. Opening the stream, writing, reading the status and reading the
 * body each have their own try block, so a failure at any stage is reported with its throwable and
 * ends the run.
 */
package app.facecapture

import app.callbacks.ErrorCallbackAdapter
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * The licence activation request: POSTs payload as JSON to the licence server with target as
 * extra headers and reports (status, body, error) to extra. The system property
 * facesdk.license.url, when set, replaces the server's address.
 */
class LicenseActivationTask(
    val target: HashMap<*, *>?,
    val payload: JSONObject?,
    val extra: ErrorCallbackAdapter?,
) : Runnable {

    /**
     * The property is read once, when the task is built, so setting it later does not affect a
     * task that already exists. Without it the default endpoint is used.
     */
    val tag: String = System.getProperty(URL_PROPERTY) ?: "https://api.licensespring.com/api/v4/activate_license"

    override fun run() {
        val url = tag
        // run requires target, payload and extra to be non-null. These casts throw before any
        // connection is opened.
        val headers = target as Map<*, *>
        val body = payload as JSONObject
        val callback = extra as ErrorCallbackAdapter
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept", "application/json")
        // Caller headers are set after the defaults, so a header with the same name
        // replaces Content-Type or Accept.
        for (entry in headers.entries) {
            // Every key and value must be a String, because each one is cast before being set.
            connection.setRequestProperty(entry.key as String?, entry.value as String?)
        }
        connection.doOutput = true
        connection.doInput = true
        val json = body.toString()
        val bytes = json.toByteArray(Charsets.UTF_8)
        val outputStream: OutputStream
        // On every failure path the callback gets null code and body plus the error, and
        // the job returns. On success it gets the status code and body.
        try {
            outputStream = connection.outputStream
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.invoke(null, null, e)
            return
        }
        try {
            // use closes the stream after the write, which completes the request body before the
            // response is read.
            outputStream.use { it.write(bytes) }
        } catch (failure: Throwable) {
            failure.printStackTrace()
            callback.invoke(null, null, failure)
            return
        }
        val responseCode: Int
        val reader: InputStreamReader
        try {
            responseCode = connection.responseCode
            // Status 400 and above is read from the error stream, so the server's error
            // body still reaches the callback.
            reader =
                if (responseCode < 400) InputStreamReader(connection.inputStream) else InputStreamReader(
                    connection.errorStream
                )
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.invoke(null, null, e)
            return
        }
        try {
            val builder = StringBuilder()
            BufferedReader(reader).use { lineReader ->
                // the lines may be iterated only once
                for (line in lineReader.lineSequence().constrainOnce()) {
                    // Each line is trimmed and joined without a separator, so a multi-line body
                    // arrives as one string with no line breaks.
                    builder.append(line.trim())
                }
            }
            callback.invoke(responseCode, builder.toString(), null)
        } catch (failure: Throwable) {
            failure.printStackTrace()
            callback.invoke(null, null, failure)
        }
    }

    companion object {
        const val URL_PROPERTY = "facesdk.license.url"
    }
}
