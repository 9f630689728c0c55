/*
 * Forwards alpha, colour filter and opacity to the wrapped drawable, so tinting the wrapper also
 * tints its content.
 */
package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

/**
 * Draws the wrapped drawable stretched to its own bounds, whose size it also reports as its
 * intrinsic size, so an ImageView shows it at the size set with setBounds.
 */
class ScaledDrawable(private val drawable: Drawable) : Drawable() {

    override fun draw(canvas: Canvas) {
        // Copied on every draw, so the inner drawable follows any later setBounds on the wrapper.
        drawable.bounds = bounds
        drawable.draw(canvas)
    }

    /**
     * Reports 0 until bounds are set.
     */
    override fun getIntrinsicWidth(): Int = bounds.width()

    override fun getIntrinsicHeight(): Int = bounds.height()

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = drawable.opacity
}
