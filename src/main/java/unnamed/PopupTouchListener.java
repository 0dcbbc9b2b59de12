/*
 * Touch listener for a drop-down popup that schedules the popup's resize task 250 ms after a press
 * lands inside the showing popup window. The task is cancelled when the finger lifts, and the
 * listener never consumes the event.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupTouchListener implements android.view.View.OnTouchListener {

	public final DropDownPopup popup;

	public PopupTouchListener(DropDownPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		DropDownPopup popup = this.popup;

		ResizePopupRunnable resizeRunnable;
		Handler handler;
		PopupWindow popupWindow;

		resizeRunnable = popup.resizePopupRunnable;
		handler = popup.handler;
		popupWindow = popup.popupWindow;

		int action = motionEvent.getAction();
		int x = (int) motionEvent.getX();
		int y = (int) motionEvent.getY();

		// Action 0 is ACTION_DOWN and 1 is ACTION_UP. The press counts only if its view-relative
		// coordinates fall within the popup's width and height.
		if (action == 0 && popupWindow != null
				&& popupWindow.isShowing()
				&& x >= 0 && x < popupWindow.getWidth()
				&& y >= 0 && y < popupWindow.getHeight()) {
			handler.postDelayed(resizeRunnable, 250L);
		} else if (action == 1) {
			handler.removeCallbacks(resizeRunnable);
		}

		// Returning false leaves the touch to the view's normal handling.
		return false;
	}
}
