/*
 * Record of one running animation: view, window, transition name, captured values, transition and
 * animator.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class RunningAnimation {
    public String transitionName;
    public CapturedValues values;
    public View view;
    public WindowId windowId;
    public Transition2 transition;
    public Animator animator;
}
