/*
 * Keeps the views of the more-info panel as final fields, each handed to the constructor already
 * found. The class inflates nothing and looks nothing up, so whoever builds it must first find
 * every view in the layout. getRoot returns the top ConstraintLayout for any ViewBinding caller.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

/** View binding of layout layout_more_info, included in the home screen as more_info_layout. */
public final class MoreInfoBinding implements ViewBinding {
    /**
     * The panel's outermost view and the one value getRoot hands out.
     */
    public final ConstraintLayout root;
    public final LinearLayout expandButton;
    public final ExpandableLayout expandableLayout;
    public final ImageView moreInfoArrow;
    /**
     * The three rows are LinearLayouts rather than text views, so a caller can change a whole row
     * at once, such as its visibility, instead of a single text.
     */
    public final LinearLayout rowLiveBitrate;
    public final LinearLayout rowPlaybackQuality;
    public final LinearLayout rowSourceSampleRate;
    public final TextView tvBitsPerSample;
    public final TextView tvChannelMode;
    public final TextView tvCodecSpecific1;
    public final TextView tvLiveBitrate;
    public final TextView tvSampleRate;
    public final TextView tvSourceSampleRate;

    /**
     * Each argument goes into the field of the same name. No argument is checked for null, so a
     * missing view shows up only when a caller first uses that field.
     */
    public MoreInfoBinding(ConstraintLayout root, LinearLayout expandButton, ExpandableLayout expandableLayout,
                           ImageView moreInfoArrow, LinearLayout rowLiveBitrate, LinearLayout rowPlaybackQuality,
                           LinearLayout rowSourceSampleRate, TextView tvBitsPerSample, TextView tvChannelMode,
                           TextView tvCodecSpecific1, TextView tvLiveBitrate, TextView tvSampleRate,
                           TextView tvSourceSampleRate) {
        this.root = root;
        this.expandButton = expandButton;
        this.expandableLayout = expandableLayout;
        this.moreInfoArrow = moreInfoArrow;
        this.rowLiveBitrate = rowLiveBitrate;
        this.rowPlaybackQuality = rowPlaybackQuality;
        this.rowSourceSampleRate = rowSourceSampleRate;
        this.tvBitsPerSample = tvBitsPerSample;
        this.tvChannelMode = tvChannelMode;
        this.tvCodecSpecific1 = tvCodecSpecific1;
        this.tvLiveBitrate = tvLiveBitrate;
        this.tvSampleRate = tvSampleRate;
        this.tvSourceSampleRate = tvSourceSampleRate;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
