/*
 * Shared function object for OnBackPressedCallback events whose body leaves the callback and any
 * navigation untouched.
 */
package br.com.quadalin.sdk.ui.fragment

import androidx.activity.OnBackPressedCallback

object NavBackCallback: (OnBackPressedCallback) -> Unit {
    // Intentionally does nothing.
    override fun invoke(p1: OnBackPressedCallback) {
    }
}
