/*
 * On every animation frame, shows or hides the given view through ViewVisibilityUtils according to
 * an integer mode: 1 and 2 show it, while 0 and any other value hide it.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View
import extensions.ViewVisibilityUtils

class FadeUpdateListener(private val view: View, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> ViewVisibilityUtils.hide(view)
            1 -> ViewVisibilityUtils.show(view)
            2 -> ViewVisibilityUtils.show(view)
            else -> ViewVisibilityUtils.hide(view)
        }
    }
}
