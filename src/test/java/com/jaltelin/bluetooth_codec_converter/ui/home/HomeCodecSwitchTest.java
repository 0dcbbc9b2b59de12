package com.jaltelin.bluetooth_codec_converter.ui.home;

import static com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import unnamed.AppPreferences;

/** Codec settings staged with the home chips, applied through the pending bar, or discarded. */
@RunWith(RobolectricTestRunner.class)
public class HomeCodecSwitchTest {

    static SharedActivity activity;
    static ShadowA2dpStack stack;

    static BluetoothCodecConfig config(int type, int rate, int bits, int channel) {
        return new BluetoothCodecConfig.Builder().setCodecType(type).setSampleRate(rate).setBitsPerSample(bits)
                .setChannelMode(channel).build();
    }

    /** Starts the app from the launcher with Bluetooth on and the permission granted. */
    static void start() throws Exception {
        AppPreferences.onboardingCompleted.setValue(true);
        AppPreferences.codecChangeCooldown.setValue(0);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(SharedActivity.class, launch).setup().get();
        waitFor(activity, "No Bluetooth device is connected.");
        stack = Shadow.extract(activity.getViewModel().controller.a2dpRepo.a2dp);
    }

    /** A bonded headset known to the adapter (bonded set), not yet connected. */
    static BluetoothDevice bonded(String address, String name, Set<BluetoothDevice> bondedSet) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        bondedSet.add(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bondedSet);
        return device;
    }

    static BluetoothCodecStatus sbcStatus() {
        BluetoothCodecConfig current = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100,
                BluetoothCodecConfig.BITS_PER_SAMPLE_16, BluetoothCodecConfig.CHANNEL_MODE_STEREO);
        BluetoothCodecConfig sbc = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC,
                BluetoothCodecConfig.SAMPLE_RATE_44100 | BluetoothCodecConfig.SAMPLE_RATE_48000,
                BluetoothCodecConfig.BITS_PER_SAMPLE_16 | BluetoothCodecConfig.BITS_PER_SAMPLE_24,
                BluetoothCodecConfig.CHANNEL_MODE_MONO | BluetoothCodecConfig.CHANNEL_MODE_STEREO);
        List<BluetoothCodecConfig> caps = Arrays.asList(sbc);
        return new BluetoothCodecStatus(current, caps, caps);
    }

    static View chip(int groupId, String text) {
        ViewGroup group = activity.findViewById(groupId);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text.equals(((TextView) group.getChildAt(i)).getText().toString())) return group.getChildAt(i);
        }
        throw new AssertionError("no chip " + text);
    }

    @Test
    public void stagedSettingsApplyThroughThePendingBarOrAreDiscarded() throws Exception {
        start();
        BluetoothDevice headset = bonded("00:11:22:33:44:55", "Test Buds", new HashSet<>());
        stack.connect(headset, sbcStatus());
        waitFor(activity, "44.1 kHz · 16-bit");

        // A long press starts staging: the pending bar shows what would change.
        chip(R.id.chip_group_sample_rate, "48 kHz").performLongClick();
        chip(R.id.chip_group_bits_per_sample, "24").performClick();
        waitFor(activity, "48 kHz  ·  24-bit");
        activity.findViewById(R.id.btn_apply_pending).performClick();
        waitFor(activity, "48 kHz · 24-bit");
        BluetoothCodecConfig now = stack.currentConfig(headset);
        assertEquals(BluetoothCodecConfig.SAMPLE_RATE_48000, now.getSampleRate());
        assertEquals(BluetoothCodecConfig.BITS_PER_SAMPLE_24, now.getBitsPerSample());
        assertEquals(View.GONE, activity.findViewById(R.id.pending_changes_bar).getVisibility());

        // Staged and discarded: the bar closes and nothing more is written to the stack.
        int written = stack.getPreferences().size();
        chip(R.id.chip_group_channel_mode, "MONO").performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pending_changes_bar).getVisibility());
        activity.findViewById(R.id.btn_discard_pending).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.pending_changes_bar).getVisibility());
        assertEquals(written, stack.getPreferences().size());
        assertTrue(stack.currentConfig(headset).getChannelMode() == BluetoothCodecConfig.CHANNEL_MODE_STEREO);
    }

    @Test
    public void aCodecChangeTheStackRefusesShowsTheNotSupportedState() throws Exception {
        start();
        BluetoothDevice headset = bonded("00:11:22:33:44:66", "Test Buds", new HashSet<>());
        BluetoothCodecStatus sbc = sbcStatus();
        BluetoothCodecConfig ldac = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC, BluetoothCodecConfig.SAMPLE_RATE_96000,
                BluetoothCodecConfig.BITS_PER_SAMPLE_24, BluetoothCodecConfig.CHANNEL_MODE_STEREO);
        List<BluetoothCodecConfig> caps = Arrays.asList(sbc.getCodecsSelectableCapabilities().get(0), ldac);
        stack.connect(headset, new BluetoothCodecStatus(sbc.getCodecConfig(), caps, caps));
        waitFor(activity, "LDAC");
        // Without BLUETOOTH_PRIVILEGED the stack throws, the headset stays on SBC.
        stack.rejectCodecChanges(new SecurityException("Need BLUETOOTH_PRIVILEGED permission"));
        chip(R.id.chip_group_codec, "LDAC").performClick();
        waitFor(activity, "This device does not allow changing the Bluetooth codec");
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, stack.currentConfig(headset).getCodecType());
    }
}
