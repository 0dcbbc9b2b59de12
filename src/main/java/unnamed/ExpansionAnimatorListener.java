/*
 * Animator listener that writes a start value and an end value into the layout's e field, chosen
 * by whether targetState is 0, and applies targetState as the expansion when the animation ends
 * without being cancelled.
 */
package unnamed;

import android.animation.Animator;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ExpansionAnimatorListener
implements Animator.AnimatorListener {
    public boolean cancelled;
    public final ExpandableLayout layout;
    public final int targetState;

    public ExpansionAnimatorListener(ExpandableLayout expandableLayout, int targetState) {
        this.layout = expandableLayout;
        this.targetState = targetState;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // A targetState of 0 writes 1 here and 0 at the end; any other target writes 2 here and 3
        // at the end.
        this.layout.e = (byte)(this.targetState == 0 ? 1 : 2);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            int targetState = this.targetState == 0 ? 0 : 3;
            ExpandableLayout expandableLayout = this.layout;
            expandableLayout.e = (byte)targetState;
            expandableLayout.setExpansion(this.targetState);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Android calls onAnimationEnd after a cancel as well, and this flag keeps that call from
        // applying the final state.
        this.cancelled = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
