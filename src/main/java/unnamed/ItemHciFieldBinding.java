package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of item_hci_field, one row of the packet detail's field tree (the root is the row). */
public final class ItemHciFieldBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout row;
    public final TextView name;
    public final TextView value;

    public ItemHciFieldBinding(LinearLayout root, LinearLayout row, TextView name, TextView value) {
        this.root = root;
        this.row = row;
        this.name = name;
        this.value = value;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
