/*
 * Backs five one-argument callbacks selected by kind: kind 0 delivers a face mesh result to
 * FaceMeshInitializer's listener, kind 1 fills navigation options, kind 2 maps a k_2 entry onto a
 * destination chosen by first, kind 3 relays a completion to a completer, and any other kind
 * removes a Runnable from a handler. Only kind 2 returns something other than Unit.
 */
package app.settings

import B.Y_2
import P0.B_2
import P0.D_2
import P0.G_2
import P0.H_2
import P0.Q_2
import P0.T_2
import P0.b_2
import P0.d_2
import P0.k_2
import P0.z
import app.bridge.DelegatingAdapter
import app.decode.StringDecoder
import e7.g_2
import i7.a_2
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

// One function object for several lambdas; kind picks which body runs.
class NavigationLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        var result: k_2? = null
        when (kind) {
            0 -> {
                val data = p0 as List<*>
                val size = data.size
                val future = second as Y_2
                val any = first as FaceMeshInitializer
                // Only a list of exactly one mesh is delivered; empty or longer lists give the
                // listener two nulls.
                if (size == 1) {
                    val mesh = data[0] as T5.a_2
                    StringDecoder.emptyBytes
                    val data2 = StringDecoder()
                    val points = mesh.a
                    // The mesh points are wrapped in a DelegatingAdapter of kind 8 and attached to
                    // the decoder as its helper.
                    val new = DelegatingAdapter(8)
                    new.target = points
                    data2.helper = new
                    any.listener?.invoke(data2, future)
                } else {
                    any.listener?.invoke(null, null)
                }
                // The future is closed on both paths right after the listener returns, so the
                // listener must not keep using it.
                future.close()
            }
            1 -> {
                val builder = p0 as H_2
                val animBuilder = b_2.X
                // The options filled by b_2.X start from -1, and only their a and b are copied; c
                // and d are forced to -1.
                val anim = d_2()
                anim.a = -1
                anim.b = -1
                animBuilder.invoke(anim)
                builder.a.a = anim.a
                builder.a.b = anim.b
                builder.a.c = -1
                builder.a.d = -1
                val root = first as z
                // For a root that is not a B_2, only the values above are set.
                if (root !is B_2) {
                    return Unit
                }
                val sequence = z.c0
                val iterator = g_2.b(b_2.b0, root).iterator()
                var next: z? = null
                var prev: z? = null
                // Walks the hierarchy until it meets the current entry's parent;
                // if none matches, pops up to the graph's start destination.
                do {
                    // For example, if the second sequence yields nodes A, B then C, C's a0 becomes
                    // builder.c.
                    if (!iterator.hasNext()) {
                        val g1 = B_2.h0
                        val controller = second as D_2
                        val startDestVal = controller.c
                        if (startDestVal == null) {
                            throw IllegalStateException("You must call setGraph() before calling getGraph()".toString())
                        }
                        val other = startDestVal.n(startDestVal.e0, true)
                        val seq = g_2.b(b_2.c0, other)
                        val iter = seq.iterator()
                        // An empty second sequence throws here before builder.c or builder.d is
                        // set.
                        if (!iter.hasNext()) {
                            throw NoSuchElementException("Sequence is empty.")
                        }
                        var lastZ = iter.next()
                        while (iter.hasNext()) {
                            lastZ = iter.next()
                        }
                        val finalizable = lastZ as z
                        val startId = finalizable.a0
                        val popUpSetup = b_2.Y
                        builder.c = startId
                        val popUpTo = T_2()
                        popUpSetup.invoke(popUpTo)
                        builder.d = popUpTo.a
                        return Unit
                    }
                    next = iterator.next() as z
                    // The current entry is read afresh each pass; with no current entry the
                    // comparison never matches, so the walk runs to the end of the sequence.
                    val entry = (second as D_2).g.o() as k_2?
                    prev = entry?.U
                } while (next != prev?.U)
            }
            2 -> {
                val entry = p0 as k_2
                val argData = entry.V
                // An entry whose U is not a z yields null.
                val next = entry.U as? z
                if (next != null) {
                    val preFun = second as G_2
                    val access = first as Q_2
                    val destination = access.c(next, argData, preFun)
                    if (destination != null) {
                        // A null destination returns null; the same destination returns the entry
                        // itself, and a different one gets a new entry built from the controller's
                        // h fields and the destination's h(argData).
                        if (destination == next) {
                            result = entry
                        } else {
                            val mController = access.b()
                            val after = destination.h(argData)
                            val d1 = mController.h
                            val next2 = d1.a
                            val prev2 = d1.e()
                            val next3 = d1.o
                            result = L5.b_2.b(next2, destination, after, prev2, next3)
                        }
                    }
                }
                return result
            }
            3 -> {
                val cause = p0 as Throwable?
                val completer = first as S.i
                if (cause != null) {
                    // On cancellation d is set first; a, b and c are cleared only if the pending U
                    // actually cancels.
                    if (cause is CancellationException) {
                        completer.d = true
                        val pending = completer.b
                        if (pending != null && pending.U.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        // Any other failure goes to b with its cause.
                        completer.b(cause)
                    }
                } else {
                    // A null cause means normal completion, so the value from second's c()
                    // completes it.
                    completer.a((second as h7.D_2).c())
                }
            }
            else -> {
                val cause = p0 as Throwable?
                val handlerContext = first as a_2
                // The Runnable is removed whatever the cause, including null.
                handlerContext.V.removeCallbacks(second as Runnable)
            }
        }
        return Unit
    }
}
