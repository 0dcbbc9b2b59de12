/*
 * Holds the packet detail sheet's eight views, each set once by the constructor. getRoot returns
 * the outer LinearLayout typed as LinearLayout, not View, which still satisfies ViewBinding.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** View binding of bottom_sheet_hci_packet_detail, the HCI packet detail sheet. */
public final class HciDetailBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialButton copyButton;
    public final MaterialButton shareButton;
    public final RecyclerView fieldsList;
    public final TextView badgeView;
    public final TextView metaView;
    public final TextView titleView;
    public final TextView hexView;

    /**
     * Order matters: copyButton and shareButton share a type, and badge, meta, title and hex are
     * all TextViews, so a swapped argument compiles but shows text or takes clicks in the wrong
     * view.
     */
    public HciDetailBinding(LinearLayout root, MaterialButton copyButton, MaterialButton shareButton, RecyclerView fieldsList,
            TextView badgeView, TextView metaView, TextView titleView, TextView hexView) {
        this.root = root;
        this.copyButton = copyButton;
        this.shareButton = shareButton;
        this.fieldsList = fieldsList;
        this.badgeView = badgeView;
        this.metaView = metaView;
        this.titleView = titleView;
        this.hexView = hexView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
