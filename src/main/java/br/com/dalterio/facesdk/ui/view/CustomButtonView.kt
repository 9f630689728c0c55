/*
 * A button-like container that inflates an icon and a text child, puts a rounded background on
 * itself, and configures both from XML attributes or from public setters. setLayout runs during
 * construction, so the two children are bound before any setter can reach them. The base
 * background color lives in bgColor, and setEnableButton derives the enabled or faded tint from
 * it. Colors must therefore go through setBgColor to survive enable toggles, which is why
 * attribute parsing applies the background color before the enabled state.
 */
package br.com.dalterio.facesdk.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import br.com.dalterio.facesdk.R

import kotlin.math.roundToInt

import util.DimensionUtils

class CustomButtonView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    lateinit var ivIcon: ImageView
    lateinit var tvText: TextView
    /**
     * Base tint shared by both enabled states; it stays white until setBgColor changes it.
     */
    private var bgColor: Int = Color.WHITE

    init {
        setLayout(attributeSet)
    }

    /**
     * Disabled keeps the RGB and scales alpha to 40%: bgColor 0xFF336699 has alpha 255, 255 × 0.4
     * = 102, giving 0x66336699. mutate() keeps the tint from spreading to other views that share
     * the drawable's state.
     */
    fun setEnableButton(enable: Boolean) {
        isEnabled = enable
        if (enable) {
            background.mutate().setTint(bgColor)
        } else {
            val disabledColor = Color.argb(
                (Color.alpha(bgColor) * 0.4f).roundToInt(),
                Color.red(bgColor),
                Color.green(bgColor),
                Color.blue(bgColor)
            )
            background.mutate().setTint(disabledColor)
        }
        // Lets state-dependent drawables react to the new enabled flag; the children are updated
        // too so their own state colors follow.
        refreshDrawableState()
        tvText.isEnabled = enable
        ivIcon.isEnabled = enable
    }

    private fun setLayout(attrs: AttributeSet?) {
        inflate(context, R.layout.button_layout, this)

        ivIcon = findViewById(R.id.button_icon)
        tvText = findViewById(R.id.button_text)

        setBackgroundResource(R.drawable.rounded_corners_shape)

        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.CustomAttributes).apply {
                setText(getString(R.styleable.CustomAttributes_text))
                // An absent icon attribute yields 0, which setImageResource ignores.
                setImageResource(getResourceId(R.styleable.CustomAttributes_icon, 0))

                // Any parse exception, such as for an absent or malformed string, becomes null so
                // that color is left unchanged; icon and background use the same pattern.
                val textColor = try {
                    Color.parseColor(getString(R.styleable.CustomAttributes_textColor))
                } catch (e: Exception) {
                    null
                }
                textColor?.let { color -> setTextColor(color) }

                val iconColor = try {
                    Color.parseColor(getString(R.styleable.CustomAttributes_iconColor))
                } catch (e: Exception) {
                    null
                }
                iconColor?.let { color -> setIconColor(color) }

                val backgroundColor = try {
                    Color.parseColor(getString(R.styleable.CustomAttributes_bgColor))
                } catch (e: Exception) {
                    null
                }
                backgroundColor?.let { color -> setBgColor(color) }

                // Falls back to 10 dp converted to pixels, applied equally to all four sides.
                setPadding(
                    getDimensionPixelSize(
                        R.styleable.CustomAttributes_padding,
                        DimensionUtils.dpToPx(context, 10f)
                    )
                )
                // Runs after setBgColor so the disabled tint comes from the parsed background; the
                // default is enabled.
                setEnableButton(getBoolean(R.styleable.CustomAttributes_enable, true))
                recycle()
            }
        }
    }

    fun setBgColor(bgColor: Int) {
        this.bgColor = bgColor
        this.background.mutate().setTint(bgColor)
    }

    fun setIconColor(iconColor: Int) {
        this.ivIcon.drawable.mutate().setTint(iconColor)
    }

    fun setIconVisibility(show: Boolean) {
        ivIcon.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setImageDrawable(drawable: Drawable) {
        ivIcon.setImageDrawable(drawable)
    }

    /**
     * A resource id of 0 means no image, so the current drawable is kept.
     */
    fun setImageResource(drawable: Int) {
        if (drawable != 0) {
            ivIcon.setImageResource(drawable)
        }
    }

    fun setPadding(padding: Int) {
        setPadding(
            padding,
            padding,
            padding,
            padding
        )
    }

    fun setSize(size: Size) {
        minimumWidth = size.width
        minimumHeight = size.height
    }

    fun setText(text: String?) {
        tvText.text = text
    }

    fun setTextColor(textColor: Int) {
        tvText.setTextColor(textColor)
    }

    fun setTextVisibility(show: Boolean) {
        tvText.visibility = if (show) View.VISIBLE else View.GONE
    }

}
