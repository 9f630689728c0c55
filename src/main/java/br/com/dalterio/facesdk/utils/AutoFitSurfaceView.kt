/*
 * Sizes a SurfaceView to a set aspect ratio, large enough to cover the space its parent offers, so
 * it overflows on one side instead of leaving bars; a ratio of 0 keeps the plain measured size.
 */
package br.com.dalterio.facesdk.utils

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceView

import kotlin.math.roundToInt

class AutoFitSurfaceView(context: Context, attributeSet: AttributeSet?) :
    SurfaceView(context, attributeSet, 0) {

    /**
     * Long side over short side, inverted for portrait space; it is read only while measuring, so
     * a change shows at the next layout pass.
     */
    var aspectRatio: Float = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        if (aspectRatio != 0f) {
            val scaledWidth: Int
            val scaledHeight: Int

            // Enlarge one side so the view keeps the aspect ratio and covers the measured area
            val ratio = if (width > height) aspectRatio else 1 / aspectRatio
            // Example: 1080×1920 portrait space with aspectRatio 4/3 gives ratio 0.75; 1080 <
            // 1440, so the view becomes 1440×1920.
            if (width < height * ratio) {
                scaledHeight = height
                scaledWidth = (height * ratio).roundToInt()
            } else {
                scaledWidth = width
                scaledHeight = (width / ratio).roundToInt()
            }

            Log.i("FaceSDK/AutoFitSurfaceView", "Measured dimensions set: $scaledWidth x $scaledHeight")

            setMeasuredDimension(scaledWidth, scaledHeight)
        } else {
            setMeasuredDimension(width, height)
        }
    }

}
