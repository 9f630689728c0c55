/*
 * Acts as a Boolean callback for MainSdkActivity and calls onAllowed only when given true. Its
 * companion finds a no-argument method named setY on a class from ClassResolver. It caches that
 * method under key 274032833 in ClassResolver.methodCache and invokes it without a receiver.
 */
package br.com.quadalin.sdk.ui.activity

import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import br.com.quadalin.sdk.ClassResolver
import java.lang.reflect.Method

class MainSdkActivityKeyframes(
    val activity: MainSdkActivity
): (Boolean) -> Unit {
    override fun invoke(allowed: Boolean) {
        if (allowed) {
            activity.onAllowed()
        }
    }

    companion object {
        // Looks up the method once, caches it and invokes it statically.
        @JvmStatic
        fun resolveSetY(x: Long, x1: Long) {
            try {
                val cache = ClassResolver.methodCache
                // Class resolution and getMethod run only on a cache miss. Every later call goes
                // straight to invoke.
                var method: Any? = cache[274032833]
                if (method == null) {
                    val key = (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()
                    val fraction = TypedValue.complexToFraction(0, 0f, 0f)
                    method = (ClassResolver.resolveClass(
                        (if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1) + 58,
                        key,
                        View.MeasureSpec.makeMeasureSpec(0, 0),
                    ) as Class<*>).getMethod("setY")
                    cache[274032833] = method
                }
                (method as Method).invoke(null)
            } catch (e: Throwable) {
                // Unwraps InvocationTargetException so callers receive what setY itself threw.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
    }
}
