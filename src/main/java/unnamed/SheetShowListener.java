/*
 * Makes a bottom sheet dialog open fully expanded as soon as it shows: onShow takes the behavior
 * of the stored sheet, not the dialog passed in, and turns off its collapsed stop before setting
 * the expanded state.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Kind 1: once shown, the sheet opens at full height and skips the collapsed state. */
public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog sheet;
    public final int kind;

    public SheetShowListener(BottomSheetDialog sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        BottomSheetBehavior<?> behavior = sheet.getBehavior();
        // Set before the state change, so the collapsed state is already excluded when the sheet
        // expands.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
