/*
 * Writes value under name through the repository's shared writeString helper when invoked; scope
 * is unused.
 */
package app.prefs

class StringPrefWriter(
    val manager: PreferencesRepository,
    val name: String,
    val value: String,
) {
    suspend operator fun invoke(scope: h7.x_2) {
        PreferencesRepository.writeString(manager, name, value)
    }
}
