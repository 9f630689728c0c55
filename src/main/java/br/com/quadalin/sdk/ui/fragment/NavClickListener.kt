/*
 * Handles clicks on an IntroFragment in one of two ways chosen by mode. Mode 0 follows an action
 * from the current navigation node, or a fixed destination when there is none, and validates the
 * destination before navigating. Any other mode closes the host activity and hands a result with
 * null data to the view model's pending task.
 */
package br.com.quadalin.sdk.ui.fragment

import L2.k5_2
import L2.n5_2
import M6.h_2
import P0.D_2
import P0.G_2
import P0.k_2
import P0.z
import P0.f
import android.content.Context
import android.os.Bundle
import android.view.View
import br.com.quadalin.sdk.R

class NavClickListener(
    val fragment: IntroFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val view = fragment.view
                // With no view, the click does nothing.
                if (view != null) {
                    val navController: D_2 = n5_2.a(view)
                    val backQueue: h_2 = navController.g
                    // currentNode comes from navController.c when backQueue is empty, and
                    // otherwise from backQueue.n() cast to k_2.
                    val currentNode: z? = if (backQueue.isEmpty()) {
                        navController.c
                    } else {
                        (backQueue.n() as k_2).U
                    }
                    if (currentNode == null) {
                        throw IllegalStateException("no current navigation node")
                    }
                    val action: f? = currentNode.i()
                    val options: G_2?
                    val destId: Int
                    var args: Bundle? = null
                    // An action supplies the destination, options and default arguments, with the
                    // arguments copied into a fresh Bundle. Without an action, the destination is
                    // R.id.navigationPurposeFourLedState with no options or arguments.
                    if (action != null) {
                        options = action.b
                        val defaultArgs = action.c
                        destId = action.a
                        if (defaultArgs != null) {
                            args = Bundle()
                            args.putAll(defaultArgs)
                        }
                    } else {
                        options = null
                        destId = R.id.navigationPurposeFourLedState
                    }
                    // Destination 0 only works as a pop. When the popUpTo id is not -1, it calls
                    // navController.h and, if that returns true, navController.b, then returns
                    // without navigating.
                    if (destId == 0 && options != null) {
                        val popUpToId = options.c
                        if (popUpToId != -1) {
                            if (navController.h(popUpToId, options.d, false)) {
                                navController.b()
                            }
                            return
                        }
                    }
                    if (destId == 0) {
                        throw IllegalArgumentException(
                            "Destination id == 0 can only be used in conjunction with a valid navOptions.popUpTo")
                    }

                    // An unknown destination throws, naming it through k5_2.a. The message differs
                    // between a bare destination id and one reached through an action.
                    val node = navController.c(destId)
                    if (node == null) {
                        val context: Context = navController.a
                        val destName = k5_2.a(context, destId)
                        if (action == null) {
                            throw IllegalArgumentException(
                                "Navigation action/destination $destName cannot be found from the current destination $currentNode")
                        }
                        throw IllegalArgumentException(
                            "Navigation destination $destName referenced from action " +
                                "${k5_2.a(context, R.id.navigationPurposeFourLedState)}" +
                                " cannot be found from the current destination $currentNode")
                    }
                    navController.g(node, args, options)
                }
            }
            else -> {
                // finish is skipped when the fragment is detached, but the result is still cleared
                // and passed to pendingTask if one is set.
                fragment.activity?.finish()
                fragment.viewModel.apply {
                    result.data = null
                    pendingTask?.run(result)
                }
            }
        }
    }
}
