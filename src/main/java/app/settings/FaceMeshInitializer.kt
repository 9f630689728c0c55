/*
 * Builds a face mesh detector from options, a component fetched by class and that component's
 * executor, then queues a creation event on m_2.INSTANCE before storing the detector. The listener
 * field is what NavigationLambda's kind 0 calls with decoded mesh data and its future, or with two
 * nulls.
 */
package app.settings

import G3.f
import L2.E5_2
import L2.d8
import L5.h_2
import L5.m_2
import X5.D4_2
import X5.N_2
import X5.f3_2
import X5.g3_2
import X5.h3_2
import X5.x3
import androidx.fragment.app.L_2
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class FaceMeshInitializer {
    var detector: U5.a_2? = null
    val initialized = AtomicBoolean(false)
    var listener: ((Any?, Any?) -> Any?)? = null

    // Creates the face mesh detector and logs its creation event.
    fun initialize(activity: L_2) {
        T5.c_2()
        val options = T5.d_2(1)
        val component = h_2.c().a(U5.b_2::class.java) as U5.b_2
        val controller = component.a.t(options) as U5.d_2
        val factory = D4_2.a()
        val detectorExecutor = component.b.a.get() as Executor
        val result = U5.a_2(controller, detectorExecutor)

        val builder = I4.c_2(0).apply {
            V = f3_2.TYPE_THICK
        }
        val capture = N_2(3, false).apply {
            V = E5_2.a(options)
            U = g3_2.NO_ERROR
        }
        builder.W = x3(capture)

        val modelManager = f(builder, 1)
        val event = h3_2.ON_DEVICE_FACE_MESH_CREATE
        val func = factory.b()

        m_2.INSTANCE.execute(d8(factory, modelManager, event, func, 11))
        // Set only after the event is queued, so if any earlier step throws, detector keeps its
        // previous value.
        detector = result
    }
}
