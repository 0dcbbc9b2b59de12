/*
 * Shows a bottom sheet that saves the connected device's current Bluetooth codec settings as a
 * named profile. onCreateLayoutView inflates the layout, checks that every required view exists
 * and builds the binding. onViewCreated writes to that binding, so it must run afterwards: it
 * reads the codec config through the view model, fills in readable codec values, proposes an
 * unused profile name and hands the raw values to AddProfileAction on the positive button. When
 * volume profiles are enabled, it also shows the media volume and keeps it current through a
 * broadcast receiver, which onDismiss unregisters.
 */
package unnamed;

import android.bluetooth.BluetoothCodecConfig;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecConfigCompatKt;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecExtensionsKt;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.jvm.internal.Reflection;

public final class AddProfileSheet extends BaseBottomSheetFragment {

    /**
     * Assigned only once every required view has been found; onViewCreated and volumeCallback both
     * write through it.
     */
    public BottomSheetAddProfileBinding binding;
    /**
     * onViewCreated calls getValue three times to reach deviceSource: once for the connection
     * flow, once for the codec config and once for codec names.
     */
    public final LazyViewModel viewModelDelegate = new LazyViewModel(
            Reflection.getOrCreateKotlinClass(EntitlementRecoveryViewModel.class),
            new ViewModelProducer(this, 0),
            new ViewModelProducer(this, 2),
            new ViewModelProducer(this, 1)
    );
    // Follows the media volume while the sheet shows it.
    public final VolumeTarget volumeCallback = () -> ((TextView) binding.tvVolumeLevel).setText(String.valueOf(VolumeUtils.getCurrentVolume()));
    /**
     * Stays null unless volume profiles were enabled when the view was created.
     */
    public ReceiverBase volumeReceiver;

    @Override
    public final View onCreateLayoutView() {
        // Inflated with no parent and not attached; the root is later cast to ConstraintLayout for
        // the binding.
        final View v = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_add_profile, null, false);
        // Holds the last ID looked up, so after a break the failure message names the view that
        // was absent.
        int id;
        // Leaves the block as soon as a required view is missing
        missingView:
        {
            id = R.id.config_card;
            CardView configCard = (CardView) ViewFinder.find(v, id);
            if (configCard == null) break missingView;
            id = R.id.config_divider;
            View configDivider = ViewFinder.find(v, id);
            if (configDivider == null) break missingView;
            id = R.id.et_profile_name;
            EditText etProfileName = (EditText) ViewFinder.find(v, id);
            if (etProfileName == null) break missingView;
            id = R.id.gl_values;
            Guideline glValues = (Guideline) ViewFinder.find(v, id);
            if (glValues == null) break missingView;
            id = R.id.iv_config_icon;
            ImageView ivConfigIcon = (ImageView) ViewFinder.find(v, id);
            if (ivConfigIcon == null) break missingView;
            id = R.id.profile_name_layout;
            TextInputLayout profileNameLayout = (TextInputLayout) ViewFinder.find(v, id);
            if (profileNameLayout == null) break missingView;
            id = R.id.text_view1;
            TextView textView1 = (TextView) ViewFinder.find(v, id);
            if (textView1 == null) break missingView;
            id = R.id.text_view2;
            TextView textView2 = (TextView) ViewFinder.find(v, id);
            if (textView2 == null) break missingView;
            id = R.id.text_view3;
            TextView textView3 = (TextView) ViewFinder.find(v, id);
            if (textView3 == null) break missingView;
            id = R.id.text_view4;
            TextView textView4 = (TextView) ViewFinder.find(v, id);
            if (textView4 == null) break missingView;
            id = R.id.text_view5;
            TextView textView5 = (TextView) ViewFinder.find(v, id);
            if (textView5 == null) break missingView;
            id = R.id.text_view6;
            TextView textView6 = (TextView) ViewFinder.find(v, id);
            if (textView6 == null) break missingView;
            id = R.id.text_view7;
            TextView textView7 = (TextView) ViewFinder.find(v, id);
            if (textView7 == null) break missingView;
            id = R.id.tv_bits_per_sample;
            TextView tvBitsPerSample = (TextView) ViewFinder.find(v, id);
            if (tvBitsPerSample == null) break missingView;
            id = R.id.tv_channel_mode;
            TextView tvChannelMode = (TextView) ViewFinder.find(v, id);
            if (tvChannelMode == null) break missingView;
            id = R.id.tv_codec_name;
            TextView tvCodecName = (TextView) ViewFinder.find(v, id);
            if (tvCodecName == null) break missingView;
            id = R.id.tv_codec_specific1;
            TextView tvCodecSpecific1 = (TextView) ViewFinder.find(v, id);
            if (tvCodecSpecific1 == null) break missingView;
            id = R.id.tv_sample_rate;
            TextView tvSampleRate = (TextView) ViewFinder.find(v, id);
            if (tvSampleRate == null) break missingView;
            id = R.id.tv_volume_level;
            TextView tvVolumeLevel = (TextView) ViewFinder.find(v, id);
            if (tvVolumeLevel == null) break missingView;

            // Only some of the checked views go into the binding; the rest are looked up just to
            // confirm the layout contains them.
            binding = new BottomSheetAddProfileBinding((ConstraintLayout) v, etProfileName, textView6,
                    textView7, tvBitsPerSample, tvChannelMode, tvCodecName, tvCodecSpecific1, tvSampleRate,
                    tvVolumeLevel);
            return v;
        }
        // Reached only through a break out of the block above; a successful lookup returns at the
        // end of the block.
        Errors.fail("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the null-config return, so connection updates are collected even when no
        // codec config is available.
        AppUtils.runInFragmentScope(((EntitlementRecoveryViewModel) this.viewModelDelegate.getValue()).deviceSource.connectionFlow, this, new Callback(this, 1));

        BluetoothCodecConfig codecConfig = ((EntitlementRecoveryViewModel) this.viewModelDelegate.getValue()).deviceSource.codecConfig;
        // Without a config the sheet keeps its layout defaults and no positive-button listener is
        // set.
        if (codecConfig == null) return;

        int codecType = BluetoothCodecConfigCompatKt.getCodecTypeCompat(codecConfig);
        int sampleRate = codecConfig.getSampleRate();
        int bitsPerSample = codecConfig.getBitsPerSample();
        int channelMode = codecConfig.getChannelMode();
        long codecSpecific1 = codecConfig.getCodecSpecific1();

        // An unknown codec type falls back to an empty name, which then drives the LDAC, LHDC and
        // playback-quality checks below.
        String codecName = (String) ((EntitlementRecoveryViewModel) this.viewModelDelegate.getValue()).deviceSource.codecNames.get(codecType);
        if (codecName == null) {
            codecName = "";
        }
        String sampleRateStr = CodecUtils.INSTANCE.getSampleRateLabel(sampleRate);
        String bitsPerSampleStr = CodecUtils.INSTANCE.getBitsPerSampleName(bitsPerSample);
        String channelModeStr = CodecUtils.INSTANCE.getChannelModeName(channelMode);
        // Remains empty for any codec name that matches neither the LDAC check nor the LHDC check.
        String codecSpecific1Str = "";
        if (CodecExtensionsKt.isLdac(codecName)) {
            codecSpecific1Str = CodecUtils.INSTANCE.getLdacQualityName(codecSpecific1);
        } else if (CodecExtensionsKt.isLhdc(codecName)) {
            codecSpecific1Str = CodecUtils.INSTANCE.getLhdcQualityName(codecSpecific1);
        }

        // Pick the first "Profile N" name that no saved profile uses yet
        List profileCodecSettings = (List) AppSettings2.instance.getProfileCodecSettings2().getValue();
        // For example, with saved names "Profile 1" and "Profile 2", the first scan hits "Profile
        // 1" and restarts with 2, the next scan hits "Profile 2" and restarts with 3, and a clean
        // pass breaks with "Profile 3". An empty list skips the loop and keeps "Profile 1".
        int nextProfileNumber = 1;
        String nextProfileName = "Profile " + nextProfileNumber;
        label:
        while (profileCodecSettings == null || !profileCodecSettings.isEmpty()) {
            for (Object codecSetting : profileCodecSettings) {
                if (Equality.areEqual(((ProfileCodecSettings) codecSetting).name, nextProfileName)) {
                    nextProfileNumber++;
                    nextProfileName = "Profile " + nextProfileNumber;
                    continue label;
                }
            }
            break;
        }
        ((EditText) binding.etProfileName).setText(nextProfileName);

        ((TextView) binding.tvCodecName).setText(codecName);
        ((TextView) binding.tvSampleRate).setText(sampleRateStr);
        binding.tvBitsPerSample.setText(bitsPerSampleStr);
        ((TextView) binding.tvChannelMode).setText(channelModeStr);

        // The quality value and textView6 become visible only for codecs that pass this check;
        // otherwise they keep their layout visibility.
        if (CodecExtensionsKt.isPlaybackQualitySupported(codecName)) {
            ((TextView) binding.tvCodecSpecific1).setText(codecSpecific1Str);
            ((TextView) binding.tvCodecSpecific1).setVisibility(View.VISIBLE);
            binding.textView6.setVisibility(View.VISIBLE);
        }

        // The volume is read once here so it shows right away, before any broadcast arrives.
        if (AppSettings2.instance.getVolumeProfileEnabled().getValue().booleanValue()) {
            ((TextView) binding.tvVolumeLevel).setText(String.valueOf(VolumeUtils.getCurrentVolume()));
            ((TextView) binding.tvCodecSpecific1).setMaxLines(1);
            binding.textView7.setVisibility(View.VISIBLE);
            ((TextView) binding.tvVolumeLevel).setVisibility(View.VISIBLE);
            // Each VOLUME_CHANGED_ACTION broadcast runs volumeCallback, which rewrites
            // tvVolumeLevel through the binding.
            final ReceiverBase receiver = new ReceiverBase(volumeCallback);
            final IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
            requireContext().registerReceiver(receiver, filter);
            // Stored so onDismiss can unregister it through the same context.
            this.volumeReceiver = receiver;
        }

        // Passes the values read above rather than the config object, so the saved profile
        // reflects the settings at the moment the sheet opened.
        setButtonPositiveListener(new AddProfileAction(this, codecType, codecName, sampleRate, bitsPerSample, channelMode, codecSpecific1));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Unregisters only what onViewCreated registered; when volume profiles were off there is nothing to
        // remove.
        super.onDismiss(dialog);
        final ReceiverBase receiver = this.volumeReceiver;
        if (receiver != null) {
            requireContext().unregisterReceiver(receiver);
        }
    }
}
