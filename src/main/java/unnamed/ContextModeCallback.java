/*
 * Animation callback that, on dismiss, clears the context view's visibility animation and passes
 * the stored finalVisibility back to the view. reset clears the finished flag.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ContextModeCallback implements AnimationCallback {
    public final ActionBarContextView contextView;
    public byte finalVisibility;
    public boolean finished;

    public ContextModeCallback(final ActionBarContextView contextView) {
        this.contextView = contextView;
        this.finished = false;
    }

    @Override
    public final void dismiss() {
        // Once setFinished has run, dismiss leaves the view untouched until reset.
        if (this.finished) {
            return;
        }
        this.contextView.mVisibilityAnim = null;
        ActionBarContextView.b(this.contextView, this.finalVisibility);
    }

    @Override
    public final void setFinished() {
        this.finished = true;
    }

    @Override
    public final void reset() {
        ActionBarContextView.a(this.contextView);
        this.finished = false;
    }
}
