/*
 * RecyclerView adapter serving one of two lists, chosen by which constructor runs and recorded in
 * mode; every adapter callback switches on mode. In mode 0 a caller flattens an HciNode tree into
 * items with addItemsRecursively, and each row is indented by its depth and made clickable only
 * when its node has a byte range. In mode 1 rows come from an AsyncListDiffer of
 * ProfileCodecSettings, and selection marks the position shown as checked. View holders are built
 * by looking up each required child view and reporting the first one the layout lacks.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode 0: the field tree of the HCI packet detail (item_hci_field); a tap on a field with bytes hands it
 * to the callback. Mode 1: the profile selection list (item_profile_select); a tap selects the profile and
 * hands it to the callback in items.
 */
public final class HciListAdapter extends RecyclerView.Adapter<ViewHolder2> {

    /**
     * 0 for the HCI field tree, 1 for profile selection; fixed at construction.
     */
    public final int mode;

    /**
     * In mode 1 the selected position; in mode 0 the per-depth indent step in pixels, computed
     * lazily when the first row holder is created.
     */
    public int selection;
    /**
     * The FocusCallback in mode 0; in mode 1 the same object as differ.
     */
    public final Object payload;
    /**
     * Mode 0's ArrayList of TreeItem rows in display order; the mode-1 constructor leaves it
     * unset.
     */
    public Object items;
    /** Mode 1's list of profiles. */
    public AsyncListDiffer differ;

    // Mode 0: tree of HCI fields.
    public HciListAdapter(FocusCallback focusCallback) {
        this.mode = 0;
        this.payload = focusCallback;
        // getItemCount and onBindViewHolder read this list in mode 0, so it has to exist before
        // the first layout pass.
        this.items = new ArrayList();
    }

    // Mode 1: profile selection list.
    public HciListAdapter(Integer defaultSelection) {
        this.mode = 1;
        // Unboxed without a check, so a null default selection throws here.
        this.selection = defaultSelection.intValue();
        this.payload = this.differ = new AsyncListDiffer(this, new SparseList(10));
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 1:
                // Mode 1 counts the differ's current list, so profile rows reach the count only
                // through the differ.
                return this.differ.getCurrentList().size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public final ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 1:
                return onCreateViewHolder_profileSelect(parent);
            default:
                return onCreateViewHolder_hciField(parent);
        }
    }

    private ViewHolder2 onCreateViewHolder_profileSelect(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_select, parent, false);
        int id = R.id.check_icon;
        // Each lookup sets id first, so when a view is missing id still names it for the error
        // below; lookups stop at the first absent view.
        RadioButton radioButton = (RadioButton) ViewFinder.find(inflate, id);
        if (radioButton != null) {
            id = R.id.chip_bits;
            TextView textView = (TextView) ViewFinder.find(inflate, id);
            if (textView != null) {
                id = R.id.chip_channel;
                TextView textView2 = (TextView) ViewFinder.find(inflate, id);
                if (textView2 != null) {
                    id = R.id.chip_codec;
                    TextView textView3 = (TextView) ViewFinder.find(inflate, id);
                    if (textView3 != null) {
                        id = R.id.chip_flow;
                        Flow flow = (Flow) ViewFinder.find(inflate, id);
                        if (flow != null) {
                            id = R.id.chip_quality;
                            TextView textView4 = (TextView) ViewFinder.find(inflate, id);
                            if (textView4 != null) {
                                id = R.id.chip_sample_rate;
                                TextView textView5 = (TextView) ViewFinder.find(inflate, id);
                                if (textView5 != null) {
                                    id = R.id.chip_volume;
                                    TextView textView6 = (TextView) ViewFinder.find(inflate, id);
                                    if (textView6 != null) {
                                        id = R.id.iv_badge;
                                        ImageView imageView = (ImageView) ViewFinder.find(inflate, id);
                                        if (imageView != null) {
                                            id = R.id.profile_info_card;
                                            CardView cardView = (CardView) ViewFinder.find(inflate, id);
                                            if (cardView != null) {
                                                id = R.id.tv_profile_name;
                                                TextView textView7 = (TextView) ViewFinder.find(inflate, id);
                                                if (textView7 != null) {
                                                    // The root is cast to ConstraintLayout and passed
                                                    // with the found views into the binding; the holder
                                                    // also gets this adapter as its owner.
                                                    return new ProfileViewHolder(this, new ItemProfileSelectBinding((ConstraintLayout) inflate, radioButton, textView, textView2, textView3, flow, textView4, textView5, textView6, cardView, textView7));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries that view's resource name
        // and no holder is made.
        CoroutineErrors.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }

    private ViewHolder2 onCreateViewHolder_hciField(ViewGroup parent) {
        int px = this.selection;
        // Zero means the indent step is not yet computed: 14 dp times the screen density, for
        // example 28 px at density 2.0, then cached in selection.
        if (px == 0) {
            px = (int) (14.0f * parent.getResources().getDisplayMetrics().density);
            this.selection = px;
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hci_field, parent, false);
        // The row layout's root is itself the LinearLayout, so it serves as both root and row in
        // the binding.
        LinearLayout linearLayout = (LinearLayout) inflate;
        int id = R.id.tv_field_name;
        TextView textView = (TextView) ViewFinder.find(inflate, id);
        if (textView != null) {
            id = R.id.tv_field_value;
            TextView textView2 = (TextView) ViewFinder.find(inflate, id);
            if (textView2 != null) {
                return new FieldViewHolder(this, new ItemHciFieldBinding(linearLayout, linearLayout, textView, textView2));
            }
        }
        CoroutineErrors.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onBindViewHolder(ViewHolder2 viewHolder, int position) {
        switch (this.mode) {
            case 1:
                onBindViewHolder_profileSelect((ProfileViewHolder) viewHolder, position);
                return;
            default:
                onBindViewHolder_hciField((FieldViewHolder) viewHolder, position);
        }
    }

    private void onBindViewHolder_profileSelect(ProfileViewHolder holder, int position) {
        // getClass() throws on a null entry before the cast; only the position equal to selection
        // gets a checked radio button.
        Object obj = this.differ.getCurrentList().get(position);
        obj.getClass();
        ProfileCodecSettings profileCodecSettings = (ProfileCodecSettings) obj;
        int i = this.selection;
        boolean z = position == i;

        ItemProfileSelectBinding binding = holder.binding;
        HciListAdapter adapter = holder.owner;
        TextView profileName = binding.profileName;
        String str = profileCodecSettings.name;
        profileName.setText(str);

        Flow flexbox = binding.chipFlow;
        TextView qualityChip = binding.chipQuality;
        TextView sampleRateChip = binding.chipSampleRate;
        TextView channelChip = binding.chipChannel;
        TextView codecChip = binding.chipCodec;
        TextView bitsChip = binding.chipBits;
        TextView volumeChip = binding.chipVolume;

        CommonUtils.bindCodecInfo(profileCodecSettings, flexbox, qualityChip, sampleRateChip, channelChip, codecChip, bitsChip, volumeChip);

        RadioButton checkIcon = binding.checkIcon;
        checkIcon.setChecked(z);
        // One listener instance serves both the radio button and the card, so a tap on either acts
        // the same; it is rebuilt on each bind with this row's settings.
        MultiClickListener multiClickListener = new MultiClickListener(adapter, holder, profileCodecSettings, 3);
        checkIcon.setOnClickListener(multiClickListener);
        binding.profileInfoCard.setOnClickListener(multiClickListener);
    }

    private void onBindViewHolder_hciField(FieldViewHolder holder, int position) {
        // getClass() calls here and on the node throw at once on a null entry, before any view is
        // touched.
        Object obj = ((ArrayList) this.items).get(position);
        obj.getClass();
        TreeItem treeItem = (TreeItem) obj;
        HciNode node = treeItem.node;
        int depth = treeItem.depth;
        node.getClass();

        String prefix = node.label;

        ItemHciFieldBinding binding = holder.binding;
        LinearLayout root = binding.root;
        TextView fieldName = binding.name;

        // Apply indentation based on tree depth.
        Context context = root.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int basePadding = (int) (16.0f * density);
        LinearLayout row = binding.row;
        HciListAdapter adapter = holder.owner;
        // Start padding is 16 dp plus one indent step per depth level; at density 2.0, depth 3
        // gives 32 + 28 * 3 = 116 px, while top, end and bottom padding stay as they were.
        int indentation = basePadding + (adapter.selection * depth);
        row.setPaddingRelative(indentation, row.getPaddingTop(), row.getPaddingEnd(), row.getPaddingBottom());

        // Set value and color.
        TextView fieldValue = binding.value;
        fieldValue.setText(node.value);
        fieldValue.setTextColor(ColorResolver.resolveColor(context, node.hasError ? R.color.hci_error : R.color.primary_color_text));

        // Show the label only when it is not empty.
        boolean hasName = prefix.length() > 0;
        if (hasName) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            fieldName.setVisibility(0);
            fieldName.setText(prefix);
        } else {
            fieldName.setVisibility(8);
        }

        // Rows with a valid action range are clickable.
        if (node.offset < 0 || node.length <= 0) {
            // Rows are recycled, so a non-clickable node also has to drop any listener left from a
            // node bound earlier.
            row.setClickable(false);
            row.setOnClickListener(null);
        } else {
            row.setClickable(true);
            // The lambda captures this row's node, so the callback receives the field that was
            // tapped.
            row.setOnClickListener(view -> ((FocusCallback) adapter.payload).invoke(node));
        }
    }

    /**
     * Appends depth-first, each parent before its children with depth raised by one: A with
     * children B and C, where C has child D, becomes A at 0, B at 1, C at 1, D at 2, after any
     * rows already present.
     */
    public void addItemsRecursively(int depth, List nodes) {
        for (Object nodeObj : nodes) {
            HciNode node = (HciNode) nodeObj;
            List children = node.children;
            ((ArrayList) this.items).add(new TreeItem(node, depth));
            if (!children.isEmpty()) {
                addItemsRecursively(depth + 1, children);
            }
        }
    }
}
