/*
 * Collects flow values for HciVisualizerFragment and writes them into its view binding, with
 * variant choosing which flow is handled. Variant 0 switches layouts for loading, error and loaded
 * states. Variant 1 builds the device/codec detail line and the summary hint from a stats
 * snapshot. Variant 2 sets the toolbar subtitle for imported or live captures, and variant 3
 * styles and pulses the live-capture indicator and keeps the list scrolled to the end. Variant 4
 * submits packet lists to the adapter, and any other variant drives the swipe-refresh spinner.
 */
package unnamed;

import kotlin.Triple;
import kotlin.Unit;
import android.content.Context;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class HciUiUpdater implements FlowCollector2 {
    public final int variant;
    public final HciVisualizerFragment fragment;

    public HciUiUpdater(HciVisualizerFragment hciVisualizerFragment, int i) {
        this.variant = i;
        this.fragment = hciVisualizerFragment;
    }

    @Override
    public final Object invoke(Object obj, Continuation2 continuation) {
        String summary;
        Unit unit = Unit.INSTANCE;
        String text = null;
        HciVisualizerFragment fragment = this.fragment;
        switch (this.variant) {
        case 0:
            StatsState state = (StatsState) obj;
            // Visibility 0 is VISIBLE and 8 is GONE. While loading, only the body layout is shown
            // and the controls are hidden.
            if (state instanceof LoadingState) {
                fragment.binding.bodyLayout.setVisibility(0);
                fragment.binding.headerLayout.setVisibility(8);
                fragment.binding.contentLayout.setVisibility(8);
                fragment.binding.refreshLayout.setVisibility(8);
                fragment.binding.actionLayout.setVisibility(8);
                fragment.setControlsVisible(false);
            } else if (state instanceof ErrorState) {
                fragment.binding.bodyLayout.setVisibility(8);
                fragment.binding.refreshLayout.setVisibility(8);
                fragment.binding.contentLayout.setVisibility(8);
                fragment.binding.actionLayout.setVisibility(8);
                fragment.setControlsVisible(false);
                ErrorState state2 = (ErrorState) state;
                LoadFailureReason errorKind = state2.kind;
                // The warning icon and decode-error title are shared defaults for failure kinds 2
                // and 3.
                Integer profileState = R.drawable.ic_warning;
                Integer profileState2 = R.string.hci_error_decode_title;
                ScreenBinding binding = fragment.binding;
                binding.headerLayout.setVisibility(0);
                Triple profileState3 = null;
                // The ordinal selects (title, subtitle, icon): 0 uses the dump resources, 1 the
                // no-blob resources, 2 the decode subtitle and 3 the import-failed string. Any
                // other ordinal goes to ErrorHelper.fail and returns null.
                switch (errorKind.ordinal()) {
                case 0:
                    Integer profileState4 = R.string.hci_error_dump_title;
                    Integer profileState5 = R.string.hci_error_dump_subtitle;
                    Integer profileState6 = R.drawable.ic_cloud_off;
                    profileState3 = new Triple(profileState4, profileState5, profileState6);
                    break;
                case 1:
                    Integer profileState7 = R.string.hci_error_noblob_title;
                    Integer profileState8 = R.string.hci_error_noblob_subtitle;
                    Integer profileState9 = R.drawable.ic_hci;
                    profileState3 = new Triple(profileState7, profileState8, profileState9);
                    break;
                case 2:
                    Integer profileState10 = R.string.hci_error_decode_subtitle;
                    profileState3 = new Triple(profileState2, profileState10, profileState);
                    break;
                case 3:
                    Integer profileState11 = R.string.hci_import_failed;
                    profileState3 = new Triple(profileState2, profileState11, profileState);
                    break;
                default:
                    ErrorHelper.fail();
                    return null;
                }
                int titleRes = ((Number) profileState3.getFirst()).intValue();
                int subtitleRes = ((Number) profileState3.getSecond()).intValue();
                int iconRes = ((Number) profileState3.getThird()).intValue();
                ScreenBinding binding2 = fragment.binding;
                binding2.subtitleText.setText(titleRes);
                ScreenBinding binding3 = fragment.binding;
                binding3.titleText.setText(subtitleRes);
                ScreenBinding binding4 = fragment.binding;
                binding4.leadingIcon.setImageResource(iconRes);
            } else {
                // Any state other than loading, error or loaded goes to ErrorHelper.fail.
                if (!(state instanceof LoadedState)) {
                    ErrorHelper.fail();
                    return null;
                }
                // Loaded shows the refresh layout, which holds the list, and re-enables the
                // controls. The content and action layouts are not touched here.
                fragment.binding.bodyLayout.setVisibility(8);
                fragment.binding.headerLayout.setVisibility(8);
                fragment.binding.refreshLayout.setVisibility(0);
                fragment.setControlsVisible(true);
            }
            return unit;
        case 1:
            StatsResult hciSnapshot = (StatsResult) obj;
            // A null snapshot resets the detail line to the overview title and clears the hint.
            if (hciSnapshot == null) {
                ScreenBinding binding6 = fragment.binding;
                binding6.detailText.setText(fragment.getString(R.string.hci_overview_title));
                ScreenBinding binding7 = fragment.binding;
                binding7.hintText.setText("");
                return unit;
            }
            StatsSummary counts = hciSnapshot.counts;
            BluetoothProfileInfo profile = hciSnapshot.profile;
            A2dpInfo codec = hciSnapshot.codec;
            String profileGuess = hciSnapshot.profileGuess;
            String codecLabel = codec.codecName;
            if (codecLabel != null) {
                // Codec names are prettified: APTX_HD becomes "aptX HD" and APTX becomes "aptX",
                // and other names only have underscores replaced by spaces, e.g. SBC_XQ becomes
                // "SBC XQ".
                StringBuilder sb = new StringBuilder(codecLabel.equals("APTX_HD") ? "aptX HD" : codecLabel.equals("APTX") ? "aptX" : codecLabel.replace('_', ' '));
                Number number = codec.bitrate;
                if (number != null) {
                    long bitrate = number.longValue();
                    sb.append(" · ");
                    // From 1,000,000 bps upward the bitrate is shown in Mbps with two decimals,
                    // e.g. 1500000 becomes "1.50 Mbps". Below that, integer division gives kbps,
                    // e.g. 990000 becomes "990 kbps".
                    if (bitrate >= 1000000) {
                        String str = String.format("%.2f Mbps", Arrays.copyOf(new Object[]{Double.valueOf(bitrate / 1000000.0d)}, 1));
                        sb.append(str);
                    } else {
                        String str2 = String.format("%d kbps", Arrays.copyOf(new Object[]{Long.valueOf(bitrate / 1000)}, 1));
                        sb.append(str2);
                    }
                }
                Number number2 = codec.sampleRate;
                if (number2 != null) {
                    // The sample rate in Hz is shown in kHz with no decimals, so 48000 becomes "48
                    // kHz" and 44100 (44.1) rounds to "44 kHz". String.format uses the default
                    // locale.
                    String configText = String.format(" · %.0f kHz", Arrays.copyOf(new Object[]{Double.valueOf(number2.intValue() / 1000.0d)}, 1));
                    sb.append(configText);
                }
                text = sb.toString();
            }
            // The detail line uses the profile guess first, then the codec text, and only when
            // both are null falls back to the profile fields below.
            String detail = text;
            if (profileGuess != null) {
                detail = profileGuess;
            } else if (text == null) {
                String str3 = profile.name;
                Collection collection = profile.labels;
                String gatt = profile.connectionState;
                String str4 = profile.address;
                String freqPreset = profile.state;
                // The labels and fallback strings are used when name, address, state and
                // connection state are all null, or when state matches "ON". Any other state is
                // shown as "Bluetooth <state>".
                if (str3 == null && str4 == null && freqPreset == null && gatt == null || StringUtils2.equals(freqPreset, "ON", true)) {
                    // Non-empty labels are joined with " · ". Otherwise an imported capture shows
                    // the imported-capture string.
                    if (!collection.isEmpty()) {
                        detail = CollectionOps.joinToString(collection, " · ", null, null, null, 62);
                    } else if (((Boolean) fragment.getViewModel().isImportedFlow().getValue()).booleanValue()) {
                        detail = fragment.getString(R.string.hci_imported_capture);
                    } else if (profile.name == null && str4 == null && freqPreset == null && gatt == null) {
                        detail = fragment.getString(R.string.hci_overview_title);
                    } else {
                        detail = fragment.getString(R.string.hci_no_device);
                    }
                } else {
                    detail = "Bluetooth " + profile.state;
                }
            }
            ScreenBinding binding8 = fragment.binding;
            binding8.detailText.setText(detail);
            ArrayList arrayList = new ArrayList();
            // When a profile guess took the detail line, the codec text moves to the start of the
            // hint so it is still shown.
            if (profileGuess != null && text != null) {
                arrayList.add(text);
            }
            // The hint lists the packet count, then error and disconnect counts only when
            // positive, then the formatted timestamp. For example, 2 errors and 0 disconnects adds
            // "2 err" but no "disc" part.
            arrayList.add(fragment.getString(R.string.hci_summary_packets, Integer.valueOf(hciSnapshot.packetCount)));
            int errors = counts.errorCount;
            if (errors > 0) {
                arrayList.add(errors + " err");
            }
            int disconnects = counts.disconnectCount;
            if (disconnects > 0) {
                arrayList.add(disconnects + " disc");
            }
            arrayList.add(HciFormats.formatTime(hciSnapshot.timestamp));
            ScreenBinding binding15 = fragment.binding;
            binding15.hintText.setText(CollectionOps.joinToString(arrayList, " · ", null, null, null, 62));
            return unit;
        case 2:
            boolean imported = ((Boolean) obj).booleanValue();
            ScreenBinding binding16 = fragment.binding;
            Toolbar toolbar = binding16.toolbar;
            // An imported capture shows the view model's imported name, or a generic banner when
            // that is null. A live capture shows the standard subtitle.
            if (imported) {
                summary = fragment.getViewModel().importedName;
                if (summary == null) {
                    summary = fragment.getString(R.string.hci_imported_banner_generic);
                }
            } else {
                summary = fragment.getString(R.string.hci_subtitle);
            }
            toolbar.setSubtitle(summary);
            return unit;
        case 3:
            boolean active = ((Boolean) obj).booleanValue();
            ScreenBinding binding17 = fragment.binding;
            binding17.footerLayout.setSelected(active);
            Context context = fragment.requireContext();
            // Active styling uses a theme-resolved accent color. The idle icon and caption share
            // the secondary text color.
            int accentColor = ColorResolver.getColor(context, AttributeResolver.resolve(R.attr.appOnAccentColor, context, "HciVisualizerFragment"));
            int idleIconColor = ColorResolver.getColor(context, R.color.secondary_color_text);
            int idleTextColor = ColorResolver.getColor(context, R.color.secondary_color_text);
            ScreenBinding binding18 = fragment.binding;
            binding18.captionText.setTextColor(active ? accentColor : idleTextColor);
            ScreenBinding binding19 = fragment.binding;
            if (active) {
                binding19.trailingIcon.setColorFilter(accentColor);
                // The pulse fades alpha from 1.0 to 0.25 over 650 ms, reversing each repeat (mode
                // 2) and repeating forever (-1), until clearAnimation stops it.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.25f);
                alphaAnimation.setDuration(650L);
                alphaAnimation.setRepeatMode(2);
                alphaAnimation.setRepeatCount(-1);
                fragment.binding.trailingIcon.startAnimation(alphaAnimation);
            } else {
                binding19.trailingIcon.clearAnimation();
                fragment.binding.trailingIcon.setColorFilter(idleIconColor);
            }
            if (active) {
                // Activating sets hasPendingState and jumps to the last packet. The adapter must
                // already be initialized or throwUninitialized throws.
                fragment.hasPendingState = true;
                HciPacketAdapter profileAdapter = fragment.adapter;
                if (profileAdapter == null) {
                    Equality.throwUninitialized("adapter");
                    throw null;
                }
                // The item-count check keeps getItemCount() - 1 from being -1 on an empty list.
                if (profileAdapter.getItemCount() > 0) {
                    RecyclerView recyclerView = (RecyclerView) fragment.binding.recyclerList;
                    HciPacketAdapter profileAdapter2 = fragment.adapter;
                    if (profileAdapter2 != null) {
                        recyclerView.scrollToPosition(profileAdapter2.getItemCount() - 1);
                    } else {
                        Equality.throwUninitialized("adapter");
                        throw null;
                    }
                }
            }
            return unit;
        case 4:
            List list = (List) obj;
            // The auto-refresh flag is read when the list is submitted and passed with the list to
            // HciListUpdater, the callback run once the adapter commits the list.
            boolean liveValue = ((Boolean) fragment.getViewModel().isAutoRefreshingFlow().getValue()).booleanValue();
            HciPacketAdapter profileAdapter3 = fragment.adapter;
            if (profileAdapter3 != null) {
                profileAdapter3.submitList(list, new HciListUpdater(fragment, list, liveValue));
                return unit;
            }
            Equality.throwUninitialized("adapter");
            throw null;
        default:
            ((SwipeRefreshLayout) fragment.binding.refreshLayout).setRefreshing(((Boolean) obj).booleanValue());
            return unit;
        }
    }
}
