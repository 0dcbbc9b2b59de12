/*
 * Wraps a single animation so that ending the container's view transition for the child depends on
 * a two-flag handshake between drawing and posted runs. Each drawn frame sets pending through
 * getTransformation. run() clears pending and posts itself again, so if a whole post cycle passes
 * with no frame drawn, the transition ends anyway.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

// Keeps the child in a view transition until the animation has finished,
// then ends the transition from a posted callback.
public final class ExitAnimationSet extends AnimationSet implements Runnable {
    public final ViewGroup container;
    public final View child;

    public boolean finished;
    public boolean ended;
    /**
     * Starts true so that the first run, posted by the constructor, posts again instead of ending
     * the transition at once.
     */
    public boolean pending = true;

    public ExitAnimationSet(Animation animation, ViewGroup container, View child) {
        super(false);

        this.container = container;
        this.child = child;

        addAnimation(animation);
        container.post(this);
    }

    @Override
    public final boolean getTransformation(long currentTime, Transformation t) {
        pending = true;

        // Once the wrapped animation has reported completion, this keeps returning true until
        // run() has ended the transition, so frames are still requested until then.
        if (finished) {
            return !ended;
        }

        if (!super.getTransformation(currentTime, t)) {
            finished = true;
            androidx.core.view.OneShotPreDrawListener.add(container, this);
        }

        return true;
    }

    @Override
    public final boolean getTransformation(long currentTime, Transformation t, float scale) {
        pending = true;

        if (finished) {
            return !ended;
        }

        if (!super.getTransformation(currentTime, t, scale)) {
            finished = true;
            androidx.core.view.OneShotPreDrawListener.add(container, this);
        }

        return true;
    }

    @Override
    public final void run() {
        if (finished || !pending) {
            container.endViewTransition(child);
            ended = true;
        } else {
            pending = false;
            container.post(this);
        }
    }
}
