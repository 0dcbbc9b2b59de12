/*
 * Keeps a popup in step with its data: a change re-shows it only while it is already showing, and
 * invalidation dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;

public final class PopupDataSetObserver extends DataSetObserver {
    public final PopupWindow2 popup;

    public PopupDataSetObserver(PopupWindow2 popup) {
        this.popup = popup;
    }

    @Override
    public final void onChanged() {
        if(this.popup.popupWindow.isShowing()) {
            this.popup.show();
        }

    }

    @Override
    public final void onInvalidated() {
        this.popup.dismiss();
    }
}
