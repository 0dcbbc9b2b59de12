/*
 * Helper whose behaviour is picked by kind: kinds 0 and 1 drive a ProgressIndicatorView, and other
 * kinds apply a TintableView's tint to a drawable. applyToDrawable ignores the drawable for kinds
 * 0 and 1, and applyTintState acts only for kind 2.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewTintHelper {
    public final int kind;
    public final View view;
    public ListenerWrapper listener;

    public ViewTintHelper(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    public final void applyToDrawable(Drawable drawable) {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                ProgressIndicatorView indicator = (ProgressIndicatorView) view;
                indicator.setIndeterminate(false);
                // Leaves indeterminate mode and re-applies the pending progress value and its
                // animation flag.
                indicator.applyProgress(indicator.pendingProgress, indicator.pendingAnimated);
                return;
            case 1:
                ProgressIndicatorView indicator2 = (ProgressIndicatorView) view;
                // Restores the saved visibility only when no mode change was requested.
                if (!indicator2.modeChangeRequested) {
                    indicator2.setVisibility(indicator2.visibilityAfterHide);
                    return;
                }
                return;
            default:
                ColorStateList colorStateList = ((TintableView) view).tintList;
                if (colorStateList != null) {
                    drawable.setTintList(colorStateList);
                }
                return;
        }
    }

    public final void releaseDrawable(Drawable drawable) {

    }

    public void applyTintState(Drawable drawable) {
        int i = this.kind;
        switch (i) {
            case 2:
                TintableView tintableView = (TintableView) this.view;
                ColorStateList colorStateList = tintableView.tintList;
                if (colorStateList != null) {
                    // Picks the color for the view's current state set and falls back to the
                    // list's default color when no state matches.
                    drawable.setTint(colorStateList.getColorForState(tintableView.stateSet, colorStateList.getDefaultColor()));
                    return;
                }
                return;
        }
    }
}
