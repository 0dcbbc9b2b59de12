/*
 * Touch listener for a dialog window. Touches inside the content view pass through untouched, and
 * all others are redirected to the dialog. The content bounds are shifted by the rect's left and
 * top, captured at construction.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final InsetDialog popup;
    public final int left;
    public final int top;

    public OutsideTouchListener(InsetDialog dialog, Rect rect) {
        this.popup = dialog;
        this.left = rect.left;
        this.top = rect.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View findViewById = view.findViewById(android.R.id.content);
        // For example, content at (0,0) of size 100×50 with left 16 and top 24 gives the rect
        // (16,24)–(116,74).
        RectF rectF = new RectF((float) (findViewById.getLeft() + this.left), (float) (findViewById.getTop() + this.top), (float) (findViewById.getWidth() + findViewById.getLeft() + this.left), (float) (findViewById.getHeight() + findViewById.getTop() + this.top));
        // Returning false leaves touches inside the content to normal view handling.
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // A copy is sent so the original event stays unchanged. ACTION_UP (1) becomes
        // ACTION_OUTSIDE (4) in the copy, and other actions pass through as they are.
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == 1) {
            obtain.setAction(4);
        }
        view.performClick();
        return this.popup.onTouchEvent(obtain);
    }
}
