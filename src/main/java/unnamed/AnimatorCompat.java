/*
 * Static pass-throughs to Animator timing calls.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

public abstract class AnimatorCompat {
    public static long getTotalDuration(Animator animator) {
        return animator.getTotalDuration();
    }

    /**
     * Casts unchecked to AnimatorSet, so passing any other Animator subclass throws
     * ClassCastException.
     */
    public static void setCurrentPlayTime2(Animator animator, long playTime) {
        ((AnimatorSet) animator).setCurrentPlayTime(playTime);
    }
}
