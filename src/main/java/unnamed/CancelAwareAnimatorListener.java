/*
 * Listens to a ScrollbarController's show/hide animator. A cancel only sets a flag, so the end
 * callback that follows just clears it. An uncancelled end settles the controller's state from the
 * animator's final value.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CancelAwareAnimatorListener extends AnimatorListenerAdapter {
    public final ScrollbarController owner;
    public boolean cancelled = false;

    public CancelAwareAnimatorListener(ScrollbarController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android delivers onAnimationEnd after onAnimationCancel, so the flag keeps a cancelled
        // run from changing state.
        if (this.cancelled) {
            this.cancelled = false;
        } else {
            ScrollbarController directorImpl = this.owner;
            // A final value of exactly zero means hidden: animation state 0 and setState(0). Any
            // other value gives state 2 and a redraw of the RecyclerView.
            if ((float)directorImpl.showHideAnimator.getAnimatedValue() == 0.0F) {
                directorImpl.animationState = 0;
                directorImpl.setState(0);
            } else {
                directorImpl.animationState = 2;
                directorImpl.recyclerView.invalidate();
            }
        }

    }
}
