/*
 * Animator update listener serving two animations, chosen by kind. Kind 0 pushes the float
 * fraction into an ItemState and redraws an ItemDrawable. Kind 1 copies an integer animated value
 * into a BottomBarItem's alpha and invalidates the SmoothBottomBar.
 */
package unnamed

import android.animation.ValueAnimator
import me.ibrahimsn.lib.SmoothBottomBar

class AnimatorUpdateHandler private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val source: Any
): ValueAnimator.AnimatorUpdateListener {

    constructor(bar: SmoothBottomBar, item: BottomBarItem) : this(1, bar, item)

    /**
     * The argument order is swapped: state becomes target and drawable becomes source, matching
     * the casts in the kind 0 branch.
     */
    constructor(drawable: ItemDrawable, state: ItemState) : this(0, state, drawable)

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val fraction = animator.animatedValue as Float
                val drawable = source as ItemDrawable
                val targetItem = target as ItemState
                ItemDrawable.updateState(fraction, targetItem)
                drawable.applyFraction(fraction, targetItem, false)
                drawable.invalidateSelf()
            }
            else -> {
                // The kind 1 animator must produce Int values; a null value goes to
                // Logger2.throwNullPointer instead of setting alpha.
                val alpha = animator.animatedValue as Int?
                alpha?.let {
                    (source as BottomBarItem).alpha = it
                    (target as SmoothBottomBar).invalidate()
                } ?: Logger2.throwNullPointer("null cannot be cast to non-null type kotlin.Int")
            }
        }
    }
}
