/*
 * Groups the views of the preset options sheet so callers reach the title, the default marker and
 * the apply, default, delete and rename rows without lookups; getRoot hands back the
 * ConstraintLayout at the top of the layout.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout bottom_sheet_preset_options: a preset's title and its four option rows. */
public final class PresetOptionsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView iconDefault;
    public final LinearLayout rowApply;
    public final LinearLayout rowDefault;
    public final LinearLayout rowDelete;
    public final LinearLayout rowRename;
    public final TextView textDefault;
    public final TextView tvTitle;

    /**
     * Each reference is kept exactly as passed, with no null check, so the binding is only as
     * complete as the views its caller supplies.
     */
    public PresetOptionsBinding(ConstraintLayout root, ImageView iconDefault, LinearLayout rowApply,
                                LinearLayout rowDefault, LinearLayout rowDelete, LinearLayout rowRename,
                                TextView textDefault, TextView tvTitle) {
        this.root = root;
        this.iconDefault = iconDefault;
        this.rowApply = rowApply;
        this.rowDefault = rowDefault;
        this.rowDelete = rowDelete;
        this.rowRename = rowRename;
        this.textDefault = textDefault;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
