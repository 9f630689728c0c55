/*
 * Robolectric tests, in native graphics mode, of three views. CustomButtonView and MaskFormatView
 * are built from attribute sets assembled in code, and AutoFitSurfaceView is measured by hand.
 * Colours are checked by drawing a drawable into a bitmap and reading one pixel, so the tests see
 * what is painted rather than what a property holds. Each test builds fresh views. A drawable
 * shared between instances would still carry one view's tint into another, which
 * buttonsKeepTheirOwnColours looks for.
 */
package br.com.dalterio.facesdk.ui.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import br.com.dalterio.facesdk.R
import br.com.dalterio.facesdk.utils.AutoFitSurfaceView
import enums.MaskType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewsTest {

    /**
     * The application context, despite the name; every view here is created with it.
     */
    private val activity = RuntimeEnvironment.getApplication()

    /** The colour the drawable paints at (x, y) of a width x height canvas. */
    private fun Drawable.pixel(x: Int, y: Int, width: Int = 60, height: Int = 80): Int {
        // setBounds resizes the drawable itself to the canvas, so reading a pixel changes its
        // bounds. With the defaults, (30, 40) is the centre of a 60 x 80 canvas.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        setBounds(0, 0, width, height)
        draw(Canvas(bitmap))
        return bitmap.getPixel(x, y)
    }

    /**
     * Every value goes in as a string, as it would from XML: red text, a green icon tint, a blue
     * background and 20 px padding.
     */
    private fun button(enable: String = "true") = CustomButtonView(activity, Robolectric.buildAttributeSet()
        .addAttribute(R.attr.text, "Voltar")
        .addAttribute(R.attr.icon, "@drawable/ic_back")
        .addAttribute(R.attr.textColor, "#FF0000")
        .addAttribute(R.attr.iconColor, "#00FF00")
        .addAttribute(R.attr.bgColor, "#0000FF")
        .addAttribute(R.attr.padding, "20px")
        .addAttribute(R.attr.enable, enable)
        .build())

    @Test
    fun customButtonShowsItsXmlAttributes() {
        val view = button(enable = "false")

        assertEquals("Voltar", view.tvText.text.toString())
        assertEquals(Color.RED, view.tvText.currentTextColor)
        // The icon is drawn on a 96 x 96 canvas and read near the top middle, where it paints the
        // iconColor tint.
        assertEquals(Color.GREEN, view.ivIcon.drawable.pixel(48, 8, 96, 96))
        assertEquals(listOf(20, 20, 20, 20), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
        // A disabled start shows the background at 40% of its alpha.
        assertFalse(view.isEnabled)
        assertFalse(view.tvText.isEnabled)
        // 255 x 0.4 = 102, with the blue channel unchanged.
        assertEquals(Color.argb(102, 0, 0, 255), view.background.pixel(30, 40))
    }

    @Test
    fun setEnableButtonFadesAndRestoresTheBackground() {
        val view = button()
        assertEquals(Color.BLUE, view.background.pixel(30, 40))

        view.setEnableButton(false)
        assertEquals(Color.argb(102, 0, 0, 255), view.background.pixel(30, 40))
        view.setEnableButton(true)
        assertEquals(Color.BLUE, view.background.pixel(30, 40))
        // Re-enabling enables the icon too, not only the background.
        assertTrue(view.ivIcon.isEnabled)
    }

    @Test
    fun buttonsKeepTheirOwnColours() {
        // A tinted button is built first, so if both buttons shared one icon drawable, the plain
        // button's icon would come out green.
        button()
        val plain = CustomButtonView(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.icon, "@drawable/ic_back").build())

        assertNotEquals(Color.GREEN, plain.ivIcon.drawable.pixel(48, 8, 96, 96))
    }

    private fun mask() = MaskFormatView(activity, Robolectric.buildAttributeSet()
        .addAttribute(R.attr.mask_format, "square")
        .addAttribute(R.attr.mask_bg_color, "#FF0000")
        .addAttribute(R.attr.mask_frame_color, "#00FF00")
        .addAttribute(R.attr.mask_frame_animator_color, "#0000FF")
        .addAttribute(R.attr.mask_animation_duration_ms, "1000")
        .build())

    /**
     * The drawable shown by the mask's ImageView layer with the given id.
     */
    private fun MaskFormatView.layer(id: Int) = findViewById<ImageView>(id).drawable

    @Test
    fun maskFormatViewShowsItsXmlAttributes() {
        val view = mask()
        // The transparent check reads (600 / 6 + 10, 800 / 4 + 10) = (110, 210) on a 600 x 800
        // canvas. (5, 5), near the corner, lies outside the cut-out and shows the red background.
        val background = view.layer(R.id.face_sdk_camera_view_mask_format_bg_color)

        // The square's cut-out covers a corner point that the oval's leaves outside.
        assertEquals(Color.TRANSPARENT, background.pixel(600 / 6 + 10, 800 / 4 + 10, 600, 800))
        assertEquals(Color.RED, background.pixel(5, 5, 600, 800))
        assertEquals(Color.GREEN, view.layer(R.id.face_sdk_camera_view_mask_format).pixel(100, 400, 600, 800))
        // The "1000" attribute comes out as the Long 1000.
        assertEquals(1000L, view.animationDuration)

        // Assigning a colour tints as its setter does.
        view.setMaskFormat(MaskType.FACE)
        // The same point (110, 210) is read after the switch to FACE, where it now lies in the
        // background and takes the new colour.
        view.bgColor = Color.BLUE
        assertEquals(Color.BLUE, view.layer(R.id.face_sdk_camera_view_mask_format_bg_color).pixel(110, 210, 600, 800))
        view.frameColor = Color.BLUE
        assertEquals(Color.BLUE, view.layer(R.id.face_sdk_camera_view_mask_format).pixel(120, 400, 600, 800))
    }

    @Test
    fun progressAnimationAdvancesTheLevelAndStopsBackToZero() {
        val view = mask()
        val progress = view.layer(R.id.face_sdk_camera_view_mask_format_progress_animation)

        // The level starts at 0. After 500 ms of main-looper time, half the 1000 ms duration, it
        // has moved. Stopping ends the animation and puts the level back to 0.
        view.startProgressAnimation()
        assertTrue(view.isAnimating)
        assertEquals(0, progress.level)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(progress.level > 0)

        view.stopProgressAnimation()
        assertFalse(view.isAnimating)
        assertEquals(0, progress.level)
    }

    @Test
    fun autoFitSurfaceViewMeasuresToItsRatio() {
        // Created with no attribute set.
        val view = AutoFitSurfaceView(activity, null)
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }

        // With no ratio set, the exact sizes are kept.
        view.measure(exactly(300), exactly(600))
        assertEquals(300 to 600, view.measuredWidth to view.measuredHeight)

        // With a 4:3 ratio, the longer side is kept and the other becomes three quarters of it.
        // 300 x 600 gives 450 x 600 (600 x 3/4 = 450), wider than the 300 asked for, and 600 x 300
        // gives 600 x 450.
        view.aspectRatio = 4f / 3f
        view.measure(exactly(300), exactly(600))
        assertEquals(450 to 600, view.measuredWidth to view.measuredHeight)
        view.measure(exactly(600), exactly(300))
        assertEquals(600 to 450, view.measuredWidth to view.measuredHeight)
    }
}
