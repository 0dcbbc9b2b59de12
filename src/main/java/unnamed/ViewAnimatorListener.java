/*
 * Update listener that copies each animated value onto the target view, chosen by kind. Kind 0
 * sets alpha and 1 sets a uniform scale, both from a Float. Kind 2 and any other value set
 * translationY from an Integer.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ViewAnimation target;

    public ViewAnimatorListener(ViewAnimation viewAnimation, int i) {
        this.kind = i;
        this.target = viewAnimation;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                // The animator must produce Floats for kinds 0 and 1, or the cast fails.
                target.view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
            case 1:
                Float f = (Float) valueAnimator.getAnimatedValue();
                View view = target.view;
                // The same value goes to X and Y, so the view keeps its proportions while scaling.
                view.setScaleX(f.floatValue());
                view.setScaleY(f.floatValue());
                break;
            case 2:
                // Kind 2 and the default need an animator producing Integers.
                Integer num = (Integer) valueAnimator.getAnimatedValue();
                target.view.setTranslationY(num.intValue());
                break;
            // Any kind above 2 behaves exactly like kind 2.
            default:
                Integer num2 = (Integer) valueAnimator.getAnimatedValue();
                target.view.setTranslationY(num2.intValue());
                break;
        }
    }
}
