/*
 * Holds the add-profile sheet's views as public final fields, each set once by the constructor
 * from views the caller has already found. getRoot meets the ViewBinding interface by returning
 * that same ConstraintLayout.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout bottom_sheet_add_profile: the profile name and the codec config it saves. */
public final class BottomSheetAddProfileBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EditText etProfileName;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView tvBitsPerSample;
    public final TextView tvChannelMode;
    public final TextView tvCodecName;
    public final TextView tvCodecSpecific1;
    public final TextView tvSampleRate;
    public final TextView tvVolumeLevel;

    /**
     * Stores each argument as given, with no null checks and no lookups by id, so the caller must
     * pass the views in this exact order. Swapping two TextViews still compiles but binds the
     * wrong text.
     */
    public BottomSheetAddProfileBinding(ConstraintLayout root, EditText etProfileName, TextView textView6,
                                        TextView textView7, TextView tvBitsPerSample, TextView tvChannelMode,
                                        TextView tvCodecName, TextView tvCodecSpecific1, TextView tvSampleRate,
                                        TextView tvVolumeLevel) {
        this.root = root;
        this.etProfileName = etProfileName;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.tvBitsPerSample = tvBitsPerSample;
        this.tvChannelMode = tvChannelMode;
        this.tvCodecName = tvCodecName;
        this.tvCodecSpecific1 = tvCodecSpecific1;
        this.tvSampleRate = tvSampleRate;
        this.tvVolumeLevel = tvVolumeLevel;
    }

    /**
     * Returns the ConstraintLayout type itself, which the ViewBinding interface accepts in place
     * of its View result.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
