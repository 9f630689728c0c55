/*
 * The two camera sides the capture screen switches between.
 */
package enums

enum class LensDirection { FRONT, BACK }
