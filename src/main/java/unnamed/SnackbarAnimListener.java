/*
 * Animator listener that drives a snackbar content fade, chosen by action. Action 1 fades the
 * content views in when the show animation starts, then calls onShown at the end. Action 2 fades
 * them out at the start of hiding, then calls onHidden. Action 0 only calls onHidden at the end,
 * and any other value only calls onShown.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimListener extends AnimatorListenerAdapter {
  public final SnackbarManager manager;
  public final int action;

  public SnackbarAnimListener(SnackbarManager manager, int action) {
    super();
    this.action = action;
    this.manager = manager;
  }

  /**
   * The middle argument is not stored, so both constructors build the same listener.
   */
  public SnackbarAnimListener(SnackbarManager manager, int ignored, int action) {
    super();
    this.action = action;
    this.manager = manager;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    SnackbarContentLayout contentLayout;
    int duration;
    int totalDuration;

    switch (action) {
      case 1:
        contentLayout = manager.contentLayout;
        totalDuration = manager.totalDurationMs;
        duration = manager.shownDurationMs;
        contentLayout.a.setAlpha(0F);

        // The start delay is the total minus the fade length, so the fade ends with the whole
        // animation. A total of 250 and a shown time of 180 start the fade at 70 ms.
        contentLayout.a.animate()
            .alpha(1F)
            .setDuration(duration)
            .setInterpolator(contentLayout.d)
            .setStartDelay(totalDuration - duration)
            .start();

        // The second view is faded only while it is visible. A hidden one keeps its alpha.
        if (contentLayout.b.getVisibility() == View.VISIBLE) {
          contentLayout.b.setAlpha(0F);

          contentLayout.b.animate()
            .alpha(1F)
            .setDuration(duration)
            .setInterpolator(contentLayout.d)
            .setStartDelay(totalDuration - duration)
            .start();
        }

        break;
      case 2:
        contentLayout = manager.contentLayout;
        duration = manager.hiddenDurationMs;
        // Alpha is set to fully opaque first, so the fade-out always starts from 1 whatever state
        // a previous animation left.
        contentLayout.a.setAlpha(1F);

        contentLayout.a.animate()
            .alpha(0F)
            .setDuration(duration)
            .setInterpolator(contentLayout.d)
            .setStartDelay(0L)
            .start();

        if (contentLayout.b.getVisibility() == View.VISIBLE) {
          contentLayout.b.setAlpha(1F);

          contentLayout.b.animate()
            .alpha(0F)
            .setDuration(duration)
            .setInterpolator(contentLayout.d)
            .setStartDelay(0L)
            .start();
        }

        break;
      default:
        // Other actions add nothing at the start.
        super.onAnimationStart(animator);
    }
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    switch (action) {
      case 0:
        manager.onHidden();
        break;
      case 1:
        manager.onShown();
        break;
      case 2:
        manager.onHidden();
        break;
      default:
        manager.onShown();
        break;
    }
  }
}
