package br.com.quadalin.sdk.ui.fragment

import androidx.activity.q_2

/**
 * This object holds no state, so one shared instance serves every caller.
 */
object NavBackCallback: (q_2) -> Unit {
    // Intentionally does nothing.
    override fun invoke(p1: q_2) {
    }
}
