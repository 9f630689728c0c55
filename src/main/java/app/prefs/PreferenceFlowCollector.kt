/*
 * Transforms each value before passing it to upstream, by kind: kind 0 emits the key set of a
 * preferences snapshot, and any other kind unwraps a result, emitting only a d_2 result's data and
 * throwing for every other result type.
 */
package app.prefs

import C3.n_2
import z0.Q_2
import z0.T_2
import z0.a0_2
import z0.c0_2

class PreferenceFlowCollector(
    val upstream: k7.e_2<Any?>,
    val kind: Int,
) : k7.e_2<Any?> {

    override suspend fun c(value: Any?) {
        when (kind) {
            0 -> {
                val pref = value as D0.b_2
                val keys = pref.a().keys
                upstream.c(keys)
            }
            else -> {
                val result = value as a0_2
                if (result is T_2) {
                    throw result.b
                }
                if (result is z0.d_2) {
                    val data = result.b
                    upstream.c(data)
                } else {
                    if (!(result is Q_2)) {
                        if (result !is c0_2) {
                            // Result types other than T_2, d_2, Q_2 and c0_2 end here with n_2.
                            throw n_2()
                        }
                    }
                    // Reached only for Q_2 or c0_2 results.
                    throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                            .toString()
                    )
                }
            }
        }
    }
}
