/*
 * Holds the restore-help sheet's views under a NestedScrollView root: two buttons, an icon, a
 * progress bar and seven text views. It does not implement ViewBinding and has no getRoot, so
 * callers read the root field directly.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

/** The views of bottom_sheet_restore_help. */
public final class BottomSheetRestoreHelpBinding {
    public final NestedScrollView root;
    public final MaterialButton btnPrimary;
    public final MaterialButton btnSecondary;
    public final ImageView ivIcon;
    public final ProgressBar progress;
    public final TextView tvCause;
    public final TextView tvChecking;
    public final TextView tvMessage;
    public final TextView tvNote;
    public final TextView tvSteps;
    public final TextView tvTip;
    public final TextView tvTitle;

    /**
     * Stores each view exactly as passed, in declaration order. Nothing here checks for null or
     * finds views by id; looking them up is the caller's job.
     */
    public BottomSheetRestoreHelpBinding(NestedScrollView root, MaterialButton btnPrimary, MaterialButton btnSecondary,
            ImageView ivIcon, ProgressBar progress, TextView tvCause, TextView tvChecking, TextView tvMessage,
            TextView tvNote, TextView tvSteps, TextView tvTip, TextView tvTitle) {
        this.root = root;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.ivIcon = ivIcon;
        this.progress = progress;
        this.tvCause = tvCause;
        this.tvChecking = tvChecking;
        this.tvMessage = tvMessage;
        this.tvNote = tvNote;
        this.tvSteps = tvSteps;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }
}
