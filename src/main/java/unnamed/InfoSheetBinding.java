/*
 * Holds the views of the info sheet's layout as public fields, so callers reach them without
 * searching the view tree; the constructor only stores them, and getRoot hands back the same root
 * it was given.
 */
package unnamed;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.maxkeppeler.sheets.core.views.SheetsContent;

/** View binding of layout sheets_info, the content of the info sheet. */
public final class InfoSheetBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final SheetsContent content;
    public final ImageView icon;

    public InfoSheetBinding(ConstraintLayout root, SheetsContent content, ImageView icon) {
        this.root = root;
        this.content = content;
        this.icon = icon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
