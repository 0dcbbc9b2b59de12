/*
 * Robolectric tests of codec changes on the home screen, using HomeCodecTest's statics: start sets
 * the activity and the fake A2DP stack, and bonded, chip, sbcStatus and waitFor are shared too.
 * The first test stages settings with a long press and applies them from the pending bar, then
 * stages again and discards. It checks the stack's current config and how many preferences were
 * written. The second test makes the stack reject codec changes and checks the screen's
 * not-supported text, and that the headset keeps SBC.
 */
package com.jaltelin.bluetooth_codec_converter.ui.home;

import static com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;
import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.jaltelin.bluetooth_codec_converter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Codec settings staged with the home chips, applied through the pending bar, or discarded. */
@RunWith(RobolectricTestRunner.class)
public class HomeCodecSwitchTest {

    @Test
    public void stagedSettingsApplyThroughThePendingBarOrAreDiscarded() throws Exception {
        start();
        BluetoothDevice headset = bonded("00:11:22:33:44:55", "Test Buds");
        stack.connect(headset, sbcStatus());
        // waitFor checks the card's text, so the test only continues once the connected headset's
        // config is shown.
        waitFor(activity, "44.1 kHz · 16-bit");

        // A long press starts staging: the pending bar shows what would change.
        chip(R.id.chip_group_sample_rate, "48 kHz").performLongClick();
        // While staging, a plain tap adds to the staged set instead of applying at once.
        chip(R.id.chip_group_bits_per_sample, "24").performClick();
        // The pending bar separates values with two spaces around the dot. The card uses single
        // spaces, so each waitFor matches only its own view.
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
        BluetoothDevice headset = bonded("00:11:22:33:44:66", "Test Buds");
        BluetoothCodecStatus sbc = sbcStatus();
        BluetoothCodecConfig ldac = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC, BluetoothCodecConfig.SAMPLE_RATE_96000,
                BluetoothCodecConfig.BITS_PER_SAMPLE_24, BluetoothCodecConfig.CHANNEL_MODE_STEREO);
        // The selectable capabilities hold SBC's and LDAC's, which is why an LDAC chip is shown.
        stack.connect(headset, status(sbc.getCodecConfig(), sbc.getCodecsSelectableCapabilities().get(0), ldac));
        waitFor(activity, "LDAC");
        // Without BLUETOOTH_PRIVILEGED the stack throws, the headset stays on SBC.
        stack.rejectCodecChanges(new SecurityException("Need BLUETOOTH_PRIVILEGED permission"));
        chip(R.id.chip_group_codec, "LDAC").performClick();
        waitFor(activity, "This device does not allow changing the Bluetooth codec");
        // The headset still reports SBC after the tap, because the stack threw instead of applying
        // the change.
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, stack.currentConfig(headset).getCodecType());
    }
}
