/*
 * Groups the already-found views of one headphone row, so code filling the row reaches each view
 * through a field instead of looking it up again. The constructor only stores its eleven
 * arguments, and getRoot hands back the row's ConstraintLayout as the view to attach.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

/** View binding of item_headphone_codec, one row of the codec database's headphone list. */
public final class HeadphoneItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ChipGroup chipGroupCodecs;
    public final LinearLayout featureBadgesContainer;
    public final LinearLayout phoneDetailsContainer;
    public final TextView deviceClass;
    public final TextView deviceName;
    public final TextView leAudioBadge;
    public final TextView ouiPrefix;
    public final TextView showPhones;
    public final TextView submissionCount;
    public final TextView testedOn;

    /**
     * Each argument is stored as given, with no null check, so the caller must pass the views in
     * exactly this order.
     */
    public HeadphoneItemBinding(ConstraintLayout root, ChipGroup chipGroupCodecs, LinearLayout featureBadgesContainer,
                                LinearLayout phoneDetailsContainer, TextView deviceClass, TextView deviceName,
                                TextView leAudioBadge, TextView ouiPrefix, TextView showPhones,
                                TextView submissionCount, TextView testedOn) {
        this.root = root;
        this.chipGroupCodecs = chipGroupCodecs;
        this.featureBadgesContainer = featureBadgesContainer;
        this.phoneDetailsContainer = phoneDetailsContainer;
        this.deviceClass = deviceClass;
        this.deviceName = deviceName;
        this.leAudioBadge = leAudioBadge;
        this.ouiPrefix = ouiPrefix;
        this.showPhones = showPhones;
        this.submissionCount = submissionCount;
        this.testedOn = testedOn;
    }

    /**
     * Declared with the narrower ConstraintLayout return type, so callers get the row layout
     * without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
