/*
 * Cancels and joins the session's job, if any, then clears the reference.
 */
package br.com.quadalin.sdk.imaging

suspend fun waitForSessionJob(state: SessionViewModel) {
    state.sessionJob?.let { job ->
        job.cancel(null)
        job.join()
    }
    state.sessionJob = null
}
