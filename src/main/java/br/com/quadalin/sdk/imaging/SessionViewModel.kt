/*
 * Holds a session's state: the running job, the timer, the result handed to pendingTask, and six
 * lazily built F_2 holders for message, success, error, progress, cache and timeout. showMessage
 * sends the message and status flags to those holders. Unless silent is set, it then compares the
 * message with MessageTracker's last one and with the configured action title, and dispatches
 * tracking calls. waitForSessionJob and waitForTimeout in this package read and clear this state.
 */
package br.com.quadalin.sdk.imaging

import android.content.Context
import androidx.lifecycle.F_2
import androidx.lifecycle.ViewModel
import br.com.quadalin.sdk.SessionEngineResult
import br.com.quadalin.sdk.engine.analysis.FrameAnalysis.Measurement
import br.com.quadalin.sdk.tracking.MessageTracker
import callback.ResultCallback
import config.SdkConfig
import java.util.Timer
import kotlinx.coroutines.Job

class SessionViewModel : ViewModel() {
    /**
     * waitForSessionJob cancels this job, joins it, and then sets it to null.
     */
    var sessionJob: Job? = null
    var timer: Timer? = null
    var listener: ExpiryTimerTask? = null
    var finished: Boolean = false
    var resumed: Boolean = false
    val result: SessionEngineResult = SessionEngineResult()
    /**
     * Receives result when waitForTimeout finishes waiting.
     */
    var pendingTask: ResultCallback? = null
    var connected: Boolean = false

    /**
     * Fixed values, not read from the device.
     */
    val screenWidth: Int = 1080
    val screenHeight: Int = 1440

    var silent: Boolean = false

    var active: Boolean = false

    /**
     * Must be assigned before showMessage runs with silent false, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: SdkConfig

    /**
     * Each holder is built by its initializer on the first access to value.
     */
    val messageLive: Lazy<F_2<String>> = lazy(SdkLiveDataInitializer)
    val successLive: Lazy<F_2<Boolean>> = lazy(SdkCameraInitializer)
    val errorLive: Lazy<F_2<Boolean>> = lazy(SdkFaceInitializer)
    val progressLive: Lazy<F_2<Boolean>> = lazy(SdkResultInitializer)
    val cacheLive: Lazy<F_2<Implementation>> = lazy(SdkSessionInitializer)
    val timeoutLive: Lazy<F_2<Boolean>> = lazy(SdkStateInitializer)

    companion object {
        @JvmStatic
        fun markConnected(m: SessionViewModel) { m.connected = true }

        @JvmStatic
        fun isConnected(m: SessionViewModel): Boolean = m.connected

        @JvmStatic
        fun isActive(m: SessionViewModel): Boolean = m.active
    }

    fun showMessage(message: String, context: Context, resources: Measurement, isError: Boolean) {
        messageLive.value.i(message)
        // Exactly one of error and success gets true, and progress gets false either way.
        if (isError) {
            errorLive.value.i(true)
            successLive.value.i(false)
            progressLive.value.i(false)
        } else {
            errorLive.value.i(false)
            successLive.value.i(true)
            progressLive.value.i(false)
        }
        if (!silent) {
            val cfg = config
            val action = cfg.action

            // Literal text is used first; the string resource is used only when text is null.
            var title: String = action.text ?: context.getString(action.resId)

            val score = resources.score
            MessageTracker.flowStep = (MessageTracker.flowState + 89) % 128
            val changed: Boolean
            // A differing message counts as changed only when flowState + 83 is odd, e.g.
            // flowState 0 gives 83, so the message is changed.
            if (message != MessageTracker.lastMessage) {
                val step = MessageTracker.flowState + 83
                MessageTracker.flowStep = step % 128
                changed = step % 2 != 0
            } else {
                changed = false
            }
            val matchesTitle = message == title
            if (changed) {
                MessageTracker.dispatch(arrayOf<Any?>(), -1792882560, 1792882560, System.currentTimeMillis().toInt())
                if (matchesTitle) {
                    val step = (MessageTracker.flowState + 29) % 128
                    MessageTracker.flowStep = step
                    val next = step + 65
                    MessageTracker.flowState = next % 128
                    // matchCount grows only when next is even.
                    MessageTracker.matchCount = if (next % 2 != 0) MessageTracker.matchCount
                    else MessageTracker.matchCount + 1
                    MessageTracker.lastScore = score
                    val after = step + 1
                    MessageTracker.flowState = after % 128
                    if (after % 2 != 0) {
                        throw NullPointerException()
                    }
                    MessageTracker.dispatch(
                        arrayOf<Any?>(resources.detail), 1523929149, -1523929147,
                        System.currentTimeMillis().toInt()
                    )
                    val check = MessageTracker.flowStep + 45
                    var current = check % 128
                    MessageTracker.flowState = current
                    val parity = check % 2
                    MessageTracker.lastState = resources.state
                    if (parity != 0) {
                        throw NullPointerException()
                    }
                    current += 105
                    MessageTracker.flowStep = current % 128
                }
                // The message itself is dispatched after any handling for a title match.
                MessageTracker.dispatch(
                    arrayOf<Any?>(message), 2024777632, -2024777629,
                    System.currentTimeMillis().toInt()
                )
            }
        }
    }
}
