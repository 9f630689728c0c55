/*
 * At a density of 2.75, 10 dp is 27.5 px, which rounds to 28.
 */
package util

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Converts density-independent pixels to the screen's pixels, rounded to the nearest pixel.
 */
object DimensionUtils {

    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).roundToInt()

    /**
     * Widens to Float first, so both overloads round alike.
     */
    fun dpToPx(context: Context, dp: Int): Int = dpToPx(context, dp.toFloat())
}
