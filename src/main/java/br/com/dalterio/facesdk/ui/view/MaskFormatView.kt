/*
 * Stacks three image views into a mask overlay: a tinted backdrop layer, a frame layer and a
 * progress layer. setMaskFormat loads matching drawables for all three from the mask shape. The
 * color setters tint whichever drawables are currently loaded, so attribute parsing sets the shape
 * first and the colors after it. The progress layer is filled by a single ValueAnimator that
 * drives its drawable level from 0 to 10000 over animationDuration. startProgressAnimation
 * replaces any running animator, and stopProgressAnimation clears it and resets the level, with
 * isAnimating following which of the two ran last.
 */
package br.com.dalterio.facesdk.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView

import br.com.dalterio.facesdk.R

import androidx.core.graphics.drawable.DrawableCompat

import kotlin.math.max

import enums.MaskType

class MaskFormatView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var ivBackgroundColor: ImageView
    private lateinit var ivMaskFormat: ImageView
    private lateinit var ivMaskFormatProgressAnimation: ImageView

    /**
     * Holds at most one animator; a new start cancels the previous one first, and stop sets this
     * back to null.
     */
    private var animator: ValueAnimator? = null
    /**
     * Set by startProgressAnimation and cleared only by stopProgressAnimation, so it stays true
     * after an animation finishes by itself.
     */
    var isAnimating: Boolean = false
        private set

    /**
     * Assigning a colour tints as its setter does.
     */
    var bgColor: Int = Color.parseColor("#CC000000")
        @JvmName("assignBgColor") set(value) { field = value; setBgColor(value) }
    var frameColor: Int = Color.WHITE
        @JvmName("assignFrameColor") set(value) { field = value; setFrameColor(value) }
    var frameAnimatorColor: Int = Color.parseColor("#16AC81")
        @JvmName("assignFrameAnimatorColor") set(value) { field = value; setFrameAnimatorColor(value) }
    private var errorColor: Int = Color.parseColor("#E25353")
    var animationDuration: Long = 3000L
        @JvmName("assignAnimationDuration") set(value) {
            // Negative durations are clamped to zero because ValueAnimator rejects them: -200
            // becomes 0, and the fill then completes at once.
            field = max(value, 0L)
        }

    init {
        setLayout(attrs)
    }

    private fun setLayout(attrs: AttributeSet?) {
        inflate(context, R.layout.mask_format, this)

        ivBackgroundColor = findViewById(R.id.face_sdk_camera_view_mask_format_bg_color)
        ivMaskFormat = findViewById(R.id.face_sdk_camera_view_mask_format)
        ivMaskFormatProgressAnimation =
            findViewById(R.id.face_sdk_camera_view_mask_format_progress_animation)

        attrs?.let { attributeSet ->
            context.obtainStyledAttributes(attributeSet, R.styleable.CustomMaskFormatAttrs)
                .apply {
                    // Each attribute is read only when present, so absent ones keep the defaults
                    // above.
                    if (hasValue(R.styleable.CustomMaskFormatAttrs_mask_format)) {
                        val maskFormatType =
                            getInt(R.styleable.CustomMaskFormatAttrs_mask_format, 0)
                        // The attribute's integer is used directly as the MaskType ordinal, so the
                        // XML enum values must follow the enum's declaration order.
                        this@MaskFormatView.setMaskFormat(MaskType.values()[maskFormatType])
                    }

                    if (hasValue(R.styleable.CustomMaskFormatAttrs_mask_bg_color)) {
                        // A string that fails to parse falls back to the current color. The chosen
                        // value is stored through the property, whose setter also tints, and is
                        // applied here as well; the frame and animator colors below take the same
                        // path.
                        this@MaskFormatView.setBgColor(
                            try {
                                Color.parseColor(getString(R.styleable.CustomMaskFormatAttrs_mask_bg_color))
                            } catch (e: Exception) {
                                bgColor
                            }.also {
                                bgColor = it
                            }
                        )
                    }

                    if (hasValue(R.styleable.CustomMaskFormatAttrs_mask_frame_color)) {
                        this@MaskFormatView.setFrameColor(
                            try {
                                Color.parseColor(getString(R.styleable.CustomMaskFormatAttrs_mask_frame_color))
                            } catch (e: Exception) {
                                frameColor
                            }.also {
                                frameColor = it
                            }
                        )
                    }

                    if (hasValue(R.styleable.CustomMaskFormatAttrs_mask_frame_animator_color)) {
                        this@MaskFormatView.setFrameAnimatorColor(
                            try {
                                Color.parseColor(getString(R.styleable.CustomMaskFormatAttrs_mask_frame_animator_color))
                            } catch (e: Exception) {
                                frameAnimatorColor
                            }.also {
                                frameAnimatorColor = it
                            }
                        )
                    }

                    if (hasValue(R.styleable.CustomMaskFormatAttrs_mask_error_color)) {
                        errorColor = try {
                            Color.parseColor(getString(R.styleable.CustomMaskFormatAttrs_mask_error_color))
                        } catch (e: Exception) {
                            errorColor
                        }
                    }

                    if (hasValue(R.styleable.CustomMaskFormatAttrs_mask_animation_duration_ms)) {
                        // The current duration is the default, and the value passes through the
                        // property setter, so a negative attribute becomes 0.
                        this@MaskFormatView.setAnimationDuration(
                            getInt(
                                R.styleable.CustomMaskFormatAttrs_mask_animation_duration_ms,
                                animationDuration.toInt()
                            ).toLong()
                        )
                    }

                    recycle()
                }
        }
    }

    /**
     * Affects only animators started afterwards, because the duration is copied into the animator
     * when it starts.
     */
    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    /**
     * Failures, for example when the view has no drawable yet, are logged rather than thrown; the
     * other two tint setters behave alike.
     */
    fun setBgColor(color: Int) {
        try {
            DrawableCompat.setTint(ivBackgroundColor.drawable, color)
        } catch (e: Exception) {
            Log.e(
                "FaceSDK/MaskFormatView",
                "Error trying to set background color. ${e.message}"
            )
        }
    }

    fun setFrameAnimatorColor(color: Int) {
        try {
            DrawableCompat.setTint(this.ivMaskFormatProgressAnimation.drawable, color)
        } catch (e: Exception) {
            Log.e(
                "FaceSDK/MaskFormatView",
                "Error trying to set mask format progress animation color. ${e.message}"
            )
        }
    }

    fun setFrameColor(color: Int) {
        try {
            DrawableCompat.setTint(ivMaskFormat.drawable, color)
        } catch (e: Exception) {
            Log.e(
                "FaceSDK/MaskFormatView",
                "Error trying to set frame color. ${e.message}"
            )
        }
    }

    /**
     * The else branch covers every shape other than ELLIPSE and SQUARE, and each branch returns
     * the matching progress drawable so the three layers share one shape.
     */
    fun setMaskFormat(maskFormat: MaskType) {
        val progressAnimationRes = when (maskFormat) {
            MaskType.ELLIPSE -> {
                ivBackgroundColor.setImageResource(R.drawable.mask_format_ellipse)
                ivMaskFormat.setImageResource(R.drawable.mask_size_ellipse)
                R.drawable.mask_size_progress_animator_ellipse
            }

            MaskType.SQUARE -> {
                ivBackgroundColor.setImageResource(R.drawable.mask_format_square)
                ivMaskFormat.setImageResource(R.drawable.mask_size_square)
                R.drawable.mask_size_progress_animator_square
            }

            else -> {
                ivBackgroundColor.setImageResource(R.drawable.mask_format_oval)
                ivMaskFormat.setImageResource(R.drawable.mask_size_oval)
                R.drawable.mask_size_progress_animator_oval
            }
        }
        ivMaskFormatProgressAnimation.setImageResource(progressAnimationRes)
    }

    /**
     * Fills the progress drawable from level 0 to MAX_LEVEL over animationDuration.
     */
    fun startProgressAnimation() {
        try {
            // Cancelling first keeps an earlier animator from writing levels alongside the new
            // one.
            animator?.cancel()
            animator = ValueAnimator.ofInt(DEFAULT_VALUE, MAX_LEVEL).apply {
                duration = animationDuration
                addUpdateListener {
                    // Drawable levels run from 0 to 10000, so MAX_LEVEL is the full level; ofInt
                    // makes animatedValue an Int.
                    ivMaskFormatProgressAnimation.drawable.setLevel(it.animatedValue as Int)
                }
                start()
            }
            isAnimating = true
        } catch (e: Exception) {
            Log.e(
                "FaceSDK/MaskFormatView",
                "Error when try start face detection progress animation. $e"
            )
        }
    }

    fun stopProgressAnimation() {
        try {
            animator?.apply {
                // Listeners are removed before cancelling so that no update lands after the level
                // is reset below.
                removeAllUpdateListeners()
                cancel()
                animator = null
            }
            // Returns the overlay to its starting level; the null animator above makes the next
            // start build a fresh one.
            ivMaskFormatProgressAnimation.drawable.setLevel(DEFAULT_VALUE)
            isAnimating = false
        } catch (e: Exception) {
            Log.e(
                "FaceSDK/MaskFormatView",
                "Error when try stop face detection progress animation. $e"
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val MAX_LEVEL = 10000
    }

}
