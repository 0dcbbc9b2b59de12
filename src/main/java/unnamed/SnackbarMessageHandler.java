/*
 * Handler callback that runs a snackbar's show and hide steps from messages carrying a
 * SnackbarRecord. Message 0 attaches the view to its parent if needed, installs a swipe behavior
 * when the layout params are CoordinatorParams, and then shows the bar at once or marks it to wait
 * for layout. Message 1 hides the bar. It is removed at once when spoken-feedback accessibility
 * services are enabled or the view is not visible; otherwise one of two animations runs, chosen by
 * the view's animation mode. Other message codes return false and are left unhandled.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar$Behavior;

import java.util.List;

public final class SnackbarMessageHandler implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message message) {
        List<AccessibilityServiceInfo> enabledAccessibilityServiceList;
        int what = message.what;
        if (what != 0) {
            if (what != 1) {
                return false;
            }
            final SnackbarRecord snackbarRecord = (SnackbarRecord) message.obj;
            int arg1 = message.arg1;
            final SnackbarView snackbarView = snackbarRecord.view;
            AccessibilityManager accessibilityManager = snackbarRecord.accessibilityManager;
            // getEnabledAccessibilityServiceList(1) asks for FEEDBACK_SPOKEN services; any enabled
            // one, or a null list, skips the animation and dismisses the bar immediately.
            if (accessibilityManager != null && ((enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(1)) == null || !enabledAccessibilityServiceList.isEmpty())) {
                snackbarRecord.dismissImmediately();
                return true;
            } else if (snackbarView.getVisibility() == 0) {
                // Mode 1 animates a float from 1.0 to 0.0; any other mode animates an int from 0
                // to the view's height plus its bottom margin.
                if (snackbarView.getAnimationMode() == 1) {
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
                    ofFloat.setInterpolator(snackbarRecord.interpolator);
                    ofFloat.addUpdateListener(new ViewAnimatorListener(snackbarRecord, 0));
                    ofFloat.setDuration(snackbarRecord.duration);
                    // arg1 from the message is passed to the end listener, together with the
                    // record.
                    ofFloat.addListener(new SnackbarAnimListener(snackbarRecord, arg1, 0));
                    ofFloat.start();
                } else {
                    ValueAnimator valueAnimator = new ValueAnimator();
                    View view = snackbarRecord.view;
                    // The slide distance is height plus bottom margin, so a view 120 px tall with
                    // a 16 px margin travels 136 px.
                    int height = view.getHeight();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        height += ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                    }
                    valueAnimator.setIntValues(0, height);
                    valueAnimator.setInterpolator(snackbarRecord.interpolator2);
                    valueAnimator.setDuration(snackbarRecord.duration2);
                    valueAnimator.addListener(new SnackbarAnimListener(snackbarRecord, arg1, 2));
                    valueAnimator.addUpdateListener(new ViewAnimatorListener(snackbarRecord, 3));
                    valueAnimator.start();
                }
                return true;
            } else {
                snackbarRecord.dismissImmediately();
                return true;
            }
        }
        SnackbarRecord snackbarRecord2 = (SnackbarRecord) message.obj;
        SnackbarView snackbarView2 = snackbarRecord2.view;
        // Only a view without a parent is attached; a repeated show message goes straight to the
        // layout check.
        if (snackbarView2.getParent() == null) {
            ViewGroup.LayoutParams layoutParams2 = snackbarView2.getLayoutParams();
            if (layoutParams2 instanceof CoordinatorParams) {
                CoordinatorParams coordinatorParams = (CoordinatorParams) layoutParams2;
                BaseTransientBottomBar$Behavior behavior = new BaseTransientBottomBar$Behavior();
                AudioLatencyHelperLibrary audioLatencyHelper = behavior.i;
                audioLatencyHelper.getClass();
                audioLatencyHelper.payload = snackbarRecord2.swipeDelegate;
                behavior.b = new EditTextWatcher(snackbarRecord2, 5);
                coordinatorParams.setBehavior(behavior);
                // 80 is Gravity.BOTTOM.
                coordinatorParams.gravity = 80;
            }
            ViewGroup parent = snackbarRecord2.parent;
            // addingToParent is true only for the duration of addView.
            snackbarView2.addingToParent = true;
            parent.addView(snackbarView2);
            snackbarView2.addingToParent = false;
            snackbarRecord2.showView();
            // 4 is View.INVISIBLE: the view takes part in layout but is not drawn.
            snackbarView2.setVisibility(4);
        }
        // If layout has already happened the show continues now; otherwise pendingLayout is set to
        // be handled later.
        if (snackbarView2.isLaidOut()) {
            snackbarRecord2.onLaidOut();
            return true;
        }
        snackbarRecord2.pendingLayout = true;
        return true;
    }
}
