/*
 * Passes every value given to d straight to the wrapped one-argument callback, discarding what the
 * callback returns.
 */
package app.settings

import Y2.f
import kotlin.jvm.internal.Lambda

// Forwards a task result to a Kotlin callback.
class CallbackForwarder(
    callback: Lambda<*>,
    val kind: Int,
) : f<Any?> {
    val delegate: (Any?) -> Any? = callback as (Any?) -> Any?

    override fun d(value: Any?) {
        // All four branches make the same call, so kind does not change behaviour.
        when (kind) {
            0 -> delegate.invoke(value)
            1 -> delegate.invoke(value)
            2 -> delegate.invoke(value)
            else -> delegate.invoke(value)
        }
    }
}
