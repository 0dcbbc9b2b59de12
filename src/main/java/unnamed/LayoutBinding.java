/*
 * Wraps three layouts in one ViewBinding: a card with name and summary text, a bottom sheet
 * listing profiles with an empty-state layout, and a phone detail card with a codec chip group.
 * Each static factory looks up the required child views, and on the first missing one reports its
 * resource name and returns null if the report call returns. The chosen constructor stores the
 * root and children in the viewB, viewC and viewD slots, and rootTag records which slot getRoot
 * reads and which type it casts to.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

public final class LayoutBinding implements ViewBinding {
    public final int rootTag; // Controls which root view is returned by getRoot()
    /**
     * Holds the root for rootTag 0, 3 and other values, otherwise a child; each slot's meaning
     * depends on which constructor ran.
     */
    public final View viewB;
    public final ViewGroup viewC;
    public final View viewD;

    /**
     * Chosen when both the root and second argument have static type ViewGroup; the root lands in
     * viewB.
     */
    public LayoutBinding(ViewGroup constraintLayoutRoot, ViewGroup leftView, View rightView, int rootTag) {
        this.rootTag = rootTag;
        this.viewB = constraintLayoutRoot;
        this.viewC = leftView;
        this.viewD = rightView;
    }

    /**
     * Chosen when the root is a FrameLayout or subclass and the second argument is a plain View;
     * the root lands in viewC.
     */
    public LayoutBinding(FrameLayout frameLayoutRoot, View view1, View view2, int rootTag) {
        this.rootTag = rootTag;
        this.viewC = frameLayoutRoot;
        this.viewB = view1;
        this.viewD = view2;
    }

    // Static method: Bind existing view to binding
    public static LayoutBinding bind(View view) {
        int resourceId;
        String resourceName;
        // resourceId is set before each lookup so the error names the first view not found; a
        // layout with tv_name but no tv_summary reports tv_summary.
        resourceId = R.id.tv_name;
        TextView tvName = (TextView) ViewFinder.findChildViewById(view, R.id.tv_name);
        if (tvName != null) {
            resourceId = R.id.tv_summary;
            TextView tvSummary = (TextView) ViewFinder.findChildViewById(view, R.id.tv_summary);
            if (tvSummary != null) {
                // MaterialCardView is a FrameLayout subclass and tvName a TextView, so this picks
                // the FrameLayout constructor and the card lands in viewC, where getRoot case 2
                // reads it. A root that is not a MaterialCardView throws ClassCastException.
                return new LayoutBinding((MaterialCardView) view, tvName, tvSummary, 2); // rootTag = 2 for MaterialCardView
            }
        }
        resourceName = view.getResources().getResourceName(resourceId);
        CoroutineErrors.report("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    // Static method: Inflate new view for binding
    public static LayoutBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot() to a
        // container.
        View view = inflater.inflate(R.layout.bottom_sheet_profiles_control, null, false);
        int resourceId;
        String resourceName;
        resourceId = R.id.layout_empty;
        LinearLayout layoutEmpty = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_empty);
        if (layoutEmpty != null) {
            resourceId = R.id.rv_profiles;
            RecyclerView rvProfiles = (RecyclerView) ViewFinder.findChildViewById(view, R.id.rv_profiles);
            if (rvProfiles != null) {
                resourceId = R.id.tv_no_profiles;
                TextView tvNoProfiles = (TextView) ViewFinder.findChildViewById(view, R.id.tv_no_profiles);
                // tv_no_profiles must exist for success, yet the binding keeps only the root,
                // layout_empty and rv_profiles.
                if (tvNoProfiles != null) {
                    return new LayoutBinding((FrameLayout) view, (View) layoutEmpty, (View) rvProfiles, 1); // rootTag = 1 for FrameLayout
                }
            }
        }
        resourceName = view.getResources().getResourceName(resourceId);
        CoroutineErrors.report("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    // Static method: Inflate and bind item view
    public static LayoutBinding inflateItem(LayoutInflater inflater, ViewGroup parent) {
        // The parent only supplies layout parameters; attachToRoot false leaves adding the view to
        // the caller.
        View view = inflater.inflate(R.layout.item_phone_detail, parent, false);
        int resourceId;
        String resourceName;
        resourceId = R.id.chip_group_phone_codecs;
        ChipGroup chipGroupPhoneCodecs = (ChipGroup) ViewFinder.findChildViewById(view, resourceId);
        if (chipGroupPhoneCodecs != null) {
            resourceId = R.id.tv_phone_name;
            TextView tvPhoneName = (TextView) ViewFinder.findChildViewById(view, R.id.tv_phone_name);
            if (tvPhoneName != null) {
                // Casting to ViewGroup with a ChipGroup second picks the ViewGroup constructor,
                // putting the card in viewB for getRoot case 3.
                return new LayoutBinding((ViewGroup) (CardView) view, chipGroupPhoneCodecs, (View) tvPhoneName, 3); // rootTag = 3 for CardView
            }
        }
        resourceName = view.getResources().getResourceName(resourceId);
        CoroutineErrors.report("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    // Returns the root view kept for the layout selected by rootTag
    @Override
    public final View getRoot() {
        int tag = rootTag; // 0: LinearLayout, 1: FrameLayout, 2: MaterialCardView, 3: CardView, other: ConstraintLayout
        ViewGroup viewC = this.viewC; // Used by rootTags 1,2
        View viewB = this.viewB; // Used by rootTag 0, 3 and the fallback

        // Each case casts back to the type its factory stored; a rootTag paired with the wrong
        // slot raises ClassCastException.
        switch (tag) {
            case 0:
                return (LinearLayout) viewB;
            case 1:
                return (FrameLayout) viewC;
            case 2:
                return (MaterialCardView) viewC;
            case 3:
                return (CardView) viewB;
            default:
                return (ConstraintLayout) viewB;
        }
    }
}
