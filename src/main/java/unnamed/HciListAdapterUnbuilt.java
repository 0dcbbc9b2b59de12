package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltelin.bluetooth_codec_converter.R;

/**
 * HciListAdapter's mode 1 (the profile selection list of ProfileSelectFragment), moved here
 * verbatim from HciListAdapter: it waits for the codec-profile screen's classes, while mode 0 (the
 * HCI field tree) is built. Its getItemCount/onCreateViewHolder/onBindViewHolder branches were:
 * mode 1 -> ((ListAdapterHelper) payload).items.size(), onCreateViewHolder_profileSelect(parent),
 * onBindViewHolder_profileSelect((ProfileViewHolder) viewHolder, position).
 */
final class HciListAdapterUnbuilt {
    // Mode 1: profile selection list.
    public HciListAdapterUnbuilt(Integer defaultSelection) {
        this.mode = 1;
        this.selection = defaultSelection.intValue();
        this.payload = new ListAdapterHelper(this, new SparseList(10));
    }

    private ViewHolder2 onCreateViewHolder_profileSelect(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_select, parent, false);
        int id = R.id.check_icon;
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
        CoroutineErrors.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }

    private void onBindViewHolder_profileSelect(ProfileViewHolder holder, int position) {
        Object obj = ((ListAdapterHelper) this.payload).items.get(position);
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
        MultiClickListener multiClickListener = new MultiClickListener(adapter, holder, profileCodecSettings, 3);
        checkIcon.setOnClickListener(multiClickListener);
        binding.profileInfoCard.setOnClickListener(multiClickListener);
    }

}
