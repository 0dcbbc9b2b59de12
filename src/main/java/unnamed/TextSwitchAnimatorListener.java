/*
 * Animator listener for swapping between two caption TextViews. At start it shows the incoming
 * view fully transparent. At end it records the end state on the controller, clears the
 * controller's animator, hides the outgoing view and restores the incoming view's position and
 * opacity. Either view may be null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class TextSwitchAnimatorListener extends AnimatorListenerAdapter {
    public final CaptionController owner;
    public final int endState;
    public final TextView fromView;
    public final int kind;
    public final TextView toView;

    public TextSwitchAnimatorListener(CaptionController controller, int i, TextView textView, int i2, TextView textView2) {
        this.owner = controller;
        this.endState = i;
        this.fromView = textView;
        this.kind = i2;
        this.toView = textView2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.endState;
        CaptionController controller = this.owner;
        // The controller is updated first, even when both views are null.
        controller.shownState = i;
        controller.animator = null;
        TextView textView = this.fromView;
        if (textView != null) {
            // 4 is View.INVISIBLE, so the outgoing view keeps its layout space.
            textView.setVisibility(4);
            // Only for kind 1, the controller's error text is also cleared once the outgoing view
            // is hidden.
            if (this.kind == 1) {
                TextView textView2 = controller.errorView;
                if (textView2 != null) {
                    textView2.setText((CharSequence) null);
                }
            }
        }
        TextView textView3 = this.toView;
        if (textView3 != null) {
            // Resets translation and alpha so the incoming view ends at rest, even if the
            // animation stopped partway.
            textView3.setTranslationY(0.0f);
            textView3.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        TextView textView = this.toView;
        if (textView != null) {
            // 0 is View.VISIBLE. The view starts at alpha 0 so the animation can raise it from
            // transparent.
            textView.setVisibility(0);
            textView.setAlpha(0.0f);
        }
    }
}
