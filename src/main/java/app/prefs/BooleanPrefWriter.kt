/*
 * When invoked, builds a key from key, fetches the store for the repository's context and applies
 * a put of flag; scope is unused.
 */
package app.prefs

import L2.a0_2
import L2.b0_2

class BooleanPrefWriter(
    val key: String,
    val manager: PreferencesRepository,
    val flag: Boolean,
) {
    suspend operator fun invoke(scope: h7.x_2) {
        val name = a0_2.a(key)
        val store = PreferencesStore.get(manager.context)
        val update = PutBooleanAction(name, flag, null)
        b0_2.a(store, update)
    }
}
