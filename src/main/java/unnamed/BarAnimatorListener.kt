/*
 * Copies each animation frame's value into a SmoothBottomBar: a selector of 0 writes the Float
 * value to c, and any other selector writes the Int value to b.
 */
package unnamed

import android.animation.ValueAnimator
import me.ibrahimsn.lib.SmoothBottomBar

class BarAnimatorListener(
    private val bar: SmoothBottomBar,
    private val selector: Byte
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (selector.toInt()) {
            0 -> bar.c = animator.animatedValue as Float
            else -> bar.b = animator.animatedValue as Int
        }
    }
}
