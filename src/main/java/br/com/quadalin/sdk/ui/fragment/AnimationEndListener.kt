/*
 * Handles the end of one of a CameraFragment's two animations, chosen by mode. Mode 0 clears the
 * view model's silent flag and cancels the fade-in animator. Any other mode cancels the fade-out
 * animator and then calls CameraFragment.onAnimationFinished.
 */
package br.com.quadalin.sdk.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(
    val fragment: CameraFragment,
    val mode: Int
): AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                super.onAnimationEnd(animation)
                fragment.viewModel.isSilentMode = false
                fragment.fadeInAnimator?.cancel()
            }
            else -> {
                super.onAnimationEnd(animation)
                fragment.fadeOutAnimator?.cancel()
                CameraFragment.onAnimationFinished(fragment)
            }
        }
    }
}
