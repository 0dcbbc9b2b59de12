/*
 * Holds the views of one packet row, already found, as public fields, so a holder can set them on
 * bind without searching the view tree. The constructor only stores what it is given, and getRoot
 * returns the row layout, which ItemViewHolder passes to RecyclerView and gives its click
 * listener.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of item_hci_packet, one row of the HCI packet list. */
public final class ItemHciPacketBinding implements ViewBinding {
    public final LinearLayout root;
    public final View accentBar;
    public final TextView badge;
    public final TextView direction;
    public final TextView index;
    public final TextView info;
    public final TextView summary;
    public final TextView time;

    public ItemHciPacketBinding(LinearLayout root, View accentBar, TextView badge, TextView direction, TextView index,
            TextView info, TextView summary, TextView time) {
        this.root = root;
        this.accentBar = accentBar;
        this.badge = badge;
        this.direction = direction;
        this.index = index;
        this.info = info;
        this.summary = summary;
        this.time = time;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
