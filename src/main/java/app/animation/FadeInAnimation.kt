/*
 * Item animation for the adapter library that fades a view from startAlpha (0 by default) to fully
 * opaque.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class FadeInAnimation(
    private val startAlpha: Float = 0f
) : BaseAnimation {

    override fun animators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f)
        // Durations are in milliseconds, so each fade lasts 0.3 s at a constant rate.
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        return arrayOf<Animator>(animator)
    }

    companion object
}
