/*
 * Builds the SDK's intro screen: it inflates the layout, checks that each expected child view
 * exists, and wraps the views it styles in a ThemeBinding that lives only as long as the
 * fragment's view. It copies the SDK configuration into the activity-scoped SdkViewModel and then
 * colours the icons, button and text fonts from that config before marking the current step as
 * INTRO. Taps on the button and on icon1 both go to IntroClickListener, told apart by the codes 0
 * and 1. When timing is enabled, view creation sends a timestamp to TimingTracker and view
 * destruction updates the tracker's fields.
 */
package br.com.quadalin.sdk.ui.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings

import br.com.quadalin.sdk.QuadalinSdk
import br.com.quadalin.sdk.R
import br.com.quadalin.sdk.SdkStep
import br.com.quadalin.sdk.timing.TimingTracker
import br.com.quadalin.sdk.viewmodel.SdkViewModel

import com.google.android.material.button.MaterialButton

import databinding.ThemeBinding

/**
 * activityViewModels scopes SdkViewModel to the host activity, so the config and currentStep
 * written here are the values other fragments of that activity read.
 */
class IntroFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! access is valid only
     * between those two calls.
     */
    private var binding: ThemeBinding? = null
    val viewModel: SdkViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_theme_auth, container, false)

        val rootView = view as ConstraintLayout

        // Looks up a required child view and fails with the missing view's resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The four backgrounds and textContainer are looked up only to prove they exist, so the
        // screen fails before the binding is built if the layout lacks one.
        requireChild<ImageView>(R.id.background1)
        requireChild<ImageView>(R.id.background2)
        requireChild<ImageView>(R.id.background3)
        requireChild<ImageView>(R.id.background4)

        val button: MaterialButton = requireChild(R.id.button)

        val icon1: ImageView = requireChild(R.id.icon1)
        val icon2: ImageView = requireChild(R.id.icon2)
        val icon3: ImageView = requireChild(R.id.icon3)
        val icon4: ImageView = requireChild(R.id.icon4)
        val icon5: ImageView = requireChild(R.id.icon5)

        val text1: TextView = requireChild(R.id.text1)
        val text2: TextView = requireChild(R.id.text2)
        val text3: TextView = requireChild(R.id.text3)
        val text4: TextView = requireChild(R.id.text4)
        val text5: TextView = requireChild(R.id.text5)

        requireChild<LinearLayout>(R.id.textContainer)

        binding = ThemeBinding(
            rootView,
            button,
            icon1,
            icon2,
            icon3,
            icon4,
            icon5,
            text1,
            text2,
            text3,
            text4,
            text5
        )

        // Both listeners get this fragment, and the second argument separates the button (0) from
        // icon1 (1).
        binding!!.button.setOnClickListener(IntroClickListener(this, 0))

        // Must run before the styling below, which reads every value from viewModel.config.
        viewModel.config = QuadalinSdk.getConfig()

        // icon1 is not tinted; it takes the navigation icon image instead.
        binding!!.icon2.setColorFilter(viewModel.config.iconColor.resolve(requireContext()))
        binding!!.icon4.setColorFilter(viewModel.config.iconColor.resolve(requireContext()))
        binding!!.icon5.setColorFilter(viewModel.config.iconColor.resolve(requireContext()))
        binding!!.icon3.setColorFilter(viewModel.config.iconColor.resolve(requireContext()))
        binding!!.icon1.setImageResource(viewModel.config.navigationIcon.resId)
        // A non-blank colour string wins over the resource: "#1E88E5" is parsed, while null or ""
        // falls back to backgroundColorRes. A string Color.parseColor cannot read throws
        // IllegalArgumentException.
        binding!!.button.backgroundTintList = ColorStateList.valueOf(viewModel.config.buttonStyle.run { if (backgroundColor.isNullOrBlank()) ContextCompat.getColor(requireContext(), backgroundColorRes) else Color.parseColor(backgroundColor) })
        binding!!.button.cornerRadius = viewModel.config.buttonStyle.cornerRadius
        binding!!.button.setTextColor(viewModel.config.buttonStyle.run { if (textColor.isNullOrBlank()) ContextCompat.getColor(requireContext(), textColorRes) else Color.parseColor(textColor) })

        val typefaceBold = ResourcesCompat.getFont(requireContext(), viewModel.config.fonts.boldFont)
        val typefaceRegular = ResourcesCompat.getFont(requireContext(), viewModel.config.fonts.regularFont)

        // Only text2 gets the bold font; the other four texts share the regular one.
        binding!!.text2.typeface = typefaceBold
        binding!!.text3.typeface = typefaceRegular
        binding!!.text1.typeface = typefaceRegular
        binding!!.text5.typeface = typefaceRegular
        binding!!.text4.typeface = typefaceRegular

        viewModel.currentStep = SdkStep.INTRO

        // Reads the flag from QuadalinSdk again rather than from viewModel.config. toInt() keeps
        // only the low 32 bits of the millisecond time.
        if (QuadalinSdk.getConfig().timingEnabled) {
            TimingTracker.dispatch(arrayOf<Any?>(), -1556321065, 1556321066, System.currentTimeMillis().toInt())
        }

        binding!!.icon1.setOnClickListener(IntroClickListener(this, 1))

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance lives on.
        binding = null
        if (QuadalinSdk.getConfig().timingEnabled) {
            // Branch bookkeeping: an odd value ends in an ArithmeticException
            val first = TimingTracker.branchSeed + 13
            // branchState keeps the sum modulo 128. For example, branchSeed 121 gives 134, so
            // branchState is 6 and the even branch only records the time.
            TimingTracker.branchState = first % 128
            if (first % 2 != 0) {
                TimingTracker.lastTimestamp = System.currentTimeMillis()
                val fault = 25 / 0
            } else {
                TimingTracker.lastTimestamp = System.currentTimeMillis()
            }
            val second = TimingTracker.branchSeed + 87
            // With the same seed of 121, 121 + 87 = 208, so branchState becomes 80 and the value
            // is even.
            TimingTracker.branchState = second % 128
            if (second % 2 != 0) {
                val fault = 56 / 0
            }
        }
    }
}
