/*
 * Named camera resolution choices, declared from LOW up to MAX.
 */
package enums

enum class ResolutionPreset { LOW, MEDIUM, HIGH, VERYHIGH, ULTRAHIGH, MAX }
