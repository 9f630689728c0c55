/*
 * Supplies the host activity's default ViewModel creation extras to a fragment. Its companion
 * calls a no-argument method named setKeyframes, found by reflection. The Method is resolved once
 * through ClassResolver, kept in ClassResolver.methodCache under key -1143873779 and invoked with
 * no receiver.
 */
package br.com.quadalin.sdk.ui.fragment

import android.media.AudioTrack
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import br.com.quadalin.sdk.ClassResolver
import java.lang.reflect.Method

class CameraFragmentKeyframes(
    val fragment: Fragment
): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws IllegalStateException when the fragment has no host, so this must
        // run while it is attached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }

    companion object {
        // Looks up the method once, caches it and invokes it statically.
        @JvmStatic
        fun resolveSetKeyframes(n: Long, x1: Long) {
            try {
                val cache = ClassResolver.methodCache
                var method: Any? = cache[-1143873779]
                if (method == null) {
                    val key = View.getDefaultSize(0, 0).toChar()
                    val minVolume = AudioTrack.getMinVolume()
                    method = (ClassResolver.resolveClass(
                        58 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1),
                        key,
                        View.MeasureSpec.makeMeasureSpec(0, 0),
                    ) as Class<*>).getMethod("setKeyframes")
                    cache[-1143873779] = method
                }
                (method as Method).invoke(null)
            } catch (e: Throwable) {
                // Rethrows the invoked method's own exception in place of the reflective wrapper.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
    }
}
