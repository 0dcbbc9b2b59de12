/*
 * Reacts only to the start of a touch scroll in the popup's list. Unless the popup's input method
 * mode is INPUT_METHOD_NOT_NEEDED or it has no content view, the pending resize runnable is taken
 * off the handler and run at once.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final PopupWindow2 dropDown;

    public PopupScrollListener(PopupWindow2 popupWindow2) {
        dropDown = popupWindow2;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

        PopupWindow2 popupWindow = dropDown;
        final ResizePopupRunnable runnable = popupWindow.resizeRunnable;
        PopupWindow inputMethodWindow = popupWindow.popup;
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (inputMethodWindow.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED) {
                return;
            }
            if (inputMethodWindow.getContentView() != null) {
                // Removing it first keeps the same resize from running again later from the
                // handler queue.
                popupWindow.handler.removeCallbacks(runnable);
                runnable.run();
            }
        }
    }


    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
