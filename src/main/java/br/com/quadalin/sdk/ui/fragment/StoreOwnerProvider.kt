/*
 * Returns a value from the host activity: modes 0 and 1 both give its ViewModelStore, and any
 * other mode gives its default creation extras.
 */
package br.com.quadalin.sdk.ui.fragment

import androidx.fragment.app.Fragment

class StoreOwnerProvider(
    val fragment: Fragment,
    val mode: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            1 -> fragment.requireActivity().viewModelStore
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
