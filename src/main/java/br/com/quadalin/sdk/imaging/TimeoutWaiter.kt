/*
 * Waits for the monitor's timeout, given in seconds, then sets the result to Timeout with no
 * payload. It passes the result to any pendingTask and flags timeoutLive. A zero or negative
 * timeout skips the wait.
 */
package br.com.quadalin.sdk.imaging

import br.com.quadalin.sdk.QuadalinSdk
import br.com.quadalin.sdk.SessionStatus
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

suspend fun waitForTimeout(state: SessionViewModel) {
    val ms = TimeUnit.SECONDS.toMillis(QuadalinSdk.monitor.getTimeout().toLong())
    if (ms > 0) delay(ms)
    state.result.payload = null
    state.result.status = SessionStatus.Timeout
    state.pendingTask?.onResult(state.result)
    state.timeoutLive.value.i(true)
}
