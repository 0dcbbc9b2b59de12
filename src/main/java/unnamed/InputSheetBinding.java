package unnamed;

import androidx.viewbinding.ViewBinding;

import com.maxkeppeler.sheets.core.views.SheetsRecyclerView;

/** View binding of layout sheets_input: a single list, the layout's root, that shows the inputs. */
public final class InputSheetBinding implements ViewBinding {
    public final SheetsRecyclerView root;
    public final SheetsRecyclerView contentView;

    public InputSheetBinding(SheetsRecyclerView root, SheetsRecyclerView contentView) {
        this.root = root;
        this.contentView = contentView;
    }

    @Override
    public SheetsRecyclerView getRoot() {
        return root;
    }
}
