/*
 * Copies each animator duration-scale change the system reports into the AnimatorScaleState held
 * as the host's payload.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorDurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final ComponentDependencies host;

    public AnimatorDurationScaleListener(ComponentDependencies host) {
        this.host = host;
    }

    public final void onChanged(float scale) {
        ((AnimatorScaleState) this.host.payload).durationScale = scale;
    }
}
