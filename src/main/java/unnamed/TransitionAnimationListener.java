/*
 * counter and started change meaning with kind. For kind 0, counter is the visibility applied on
 * end and started records a cancel. For kind 1, counter counts ended animators and started records
 * that the set's release callback has fired.
 */
package unnamed;

import android.view.View;

// Kind 0 toggles the visibility of a view; kind 1 counts the finished animators of a set.
public final class TransitionAnimationListener extends AnimationBase {
    public final int kind;
    public final Object target;

    public int counter;
    public boolean started;

    public TransitionAnimationListener(ko3 animator, int visibility) {
        kind = 0;
        target = animator;
        counter = visibility;
        started = false;
    }

    public TransitionAnimationListener(TransitionSet3 trans) {
        kind = 1;
        target = trans;
        started = false;
        counter = 0;
    }

    @Override
    public void onAnimationCancel() {
        switch (kind) {
            case 0:
                started = true;
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (kind) {
            case 0:
                // After a cancel, the stored visibility is never applied.
                if (!started) {
                    ((ko3) target).a.setVisibility(counter);
                }
                break;
            default: {
                counter += 1;
                TransitionSet3 transition = (TransitionSet3) target;
                // When every animator has ended, for example on the third end of three, the
                // listener's start() runs and counter, started and running are reset so the set
                // can run again.
                if (counter == transition.animators.size()) {
                    StateCallbacks callback = transition.listener;

                    if (callback != null) callback.start();

                    counter = 0;
                    started = false;
                    transition.running = false;
                }
                break;
            }
        }
    }

    @Override
    public final void onAnimationStart() {
        switch (kind) {
            case 0:
                ((ko3) target).a.setVisibility(View.VISIBLE);
                break;
            default:
                // Only the first start among the set's animators calls release().
                if (!started) {
                    started = true;

                    StateCallbacks callback = ((TransitionSet3) target).listener;
                    if (callback != null) callback.release();
                }
                break;
        }
    }
}
