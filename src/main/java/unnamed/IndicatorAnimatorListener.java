/*
 * Listens to an indicator animation and acts on one event per mode: mode 0 advances the delegate's
 * colour on each repeat, and mode 1 resets the delegate and notifies its callback when the
 * animation ends. Other modes and events only call the adapter's defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class IndicatorAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final IndicatorDelegate owner;

    public IndicatorAnimatorListener(IndicatorDelegate owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (mode) {
            case 0: {
                super.onAnimationRepeat(animator);
                IndicatorDelegate delegate = this.owner;
                // Steps the colour by the number of segments, wrapping over the colour list: index
                // 2 with 4 segments and 3 colours gives (2 + 4) % 3 = 0.
                delegate.colorIndex = (delegate.colorIndex + IndicatorDelegate.SEGMENTS.length) % delegate.spec.indicatorColors.length;
                return;
            }
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 1: {
                super.onAnimationEnd(animator);
                IndicatorDelegate delegate = this.owner;
                // State is reset before the callback runs, so the callback sees the reset
                // delegate.
                delegate.resetState();
                ViewTintHelper callback = delegate.animationCallback;
                if (callback != null) {
                    callback.applyToDrawable((IndicatorDrawable) delegate.drawable);
                }
                return;
            }
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }
}
