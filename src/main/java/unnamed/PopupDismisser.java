package unnamed;

import android.widget.PopupWindow;

/** Closes a row's popup when its time is up, unless another popup of the row has replaced it. */
public final class PopupDismisser implements Runnable {
    private final PopupWindow popupWindow;
    private final CodecViewHolder holder;

    public PopupDismisser(PopupWindow popupWindow, CodecViewHolder holder, byte kind) {
        this.popupWindow = popupWindow;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.popupWindow == popupWindow) {
            holder.dismissPopup();
        } else {
            popupWindow.dismiss();
        }
    }
}
