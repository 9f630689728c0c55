/*
 * When invoked, builds a key from key with d_2, fetches the store for the repository's context and
 * applies a put of amount.
 */
package app.prefs

import L2.b0_2
import D0.d_2

class DoublePrefWriter(
    val key: String,
    val manager: PreferencesRepository,
    val amount: Double,
) {
    suspend operator fun invoke(scope: h7.x_2) {
        val name = d_2(key)
        val store = PreferencesStore.get(manager.context)
        val update = PutDoubleAction(name, amount, null)
        b0_2.a(store, update)
    }
}
