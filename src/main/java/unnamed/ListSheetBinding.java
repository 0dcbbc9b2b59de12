package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a list sheet's layout (bottom_sheet_equalizer_control): a FrameLayout root holding the
 * list and the text shown when the list is empty. The kind tells which sheet's layout it binds.
 */
public final class ListSheetBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final int kind;

    public ListSheetBinding(FrameLayout root, RecyclerView recyclerView, TextView emptyText, int kind) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
