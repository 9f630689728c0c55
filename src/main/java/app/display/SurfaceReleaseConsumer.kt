/*
 * Acts as one Consumer for three cleanups picked by kind, with target and extra cast per branch.
 * Each branch casts value to an event type it never reads, so a value of another type throws
 * ClassCastException.
 */
package app.display

import android.app.Activity
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.core.util.Consumer

// One consumer for several callbacks; kind picks which one runs.
class SurfaceReleaseConsumer(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as B.j_2
                (target as Surface).release()
                (extra as SurfaceTexture).release()
            }
            1 -> {
                val event = value as B.i
                val handler = target as K.e_2
                val output = extra as K.o_2
                output.close()
                // Removing the mapping before using it means a repeat call for the same output
                // gets null and leaves the controller alone.
                val surface = handler.h.remove(output) as Surface?
                if (surface != null) {
                    val controller = handler.a
                    controller.d(true)
                    controller.c()
                    controller.r(surface, true)
                }
            }
            else -> {
                val event = value as Configuration
                val host = target as q1.j_2
                val activity = extra as Activity
                // With e null nothing runs.
                host.e?.d(activity, host.e(activity))
            }
        }
    }
}
