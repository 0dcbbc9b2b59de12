// Stand-in for the phone's Bluetooth A2DP stack under Robolectric: connected headsets, the active device and each one's codec status come from the test; a codec preference is applied to the status as the stack would, and the stack's broadcasts are sent.
package com.jaltelin.bluetooth_codec_converter.shadows;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothA2dp;

@Implements(BluetoothA2dp.class)
public class ShadowA2dpStack extends ShadowBluetoothA2dp {

    public static final String ACTION_CODEC_CONFIG_CHANGED = "android.bluetooth.a2dp.profile.action.CODEC_CONFIG_CHANGED";

    private final List<BluetoothCodecConfig> preferences = new ArrayList<>();
    private RuntimeException rejection;

    /** Every codec preference the app wrote, in order. */
    public List<BluetoothCodecConfig> getPreferences() {
        return preferences;
    }

    /** From now on setCodecConfigPreference throws this (as the stack does without BLUETOOTH_PRIVILEGED); null accepts again. */
    public void rejectCodecChanges(RuntimeException exception) {
        rejection = exception;
    }

    /** The codec config the stack runs with the headset now (null without a status). */
    public BluetoothCodecConfig currentConfig(BluetoothDevice device) {
        BluetoothCodecStatus status = getCodecStatus(device);
        return status == null ? null : status.getCodecConfig();
    }

    /** A headset connects: it joins the connected devices and the connection broadcast goes out. */
    public void connect(BluetoothDevice device, BluetoothCodecStatus status) {
        int previous = getConnectionState(device);
        addDevice(device, BluetoothProfile.STATE_CONNECTED);
        if (status != null) setCodecStatus(device, status);
        Intent intent = new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        intent.putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, previous);
        intent.putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The stack routes audio to the new headset and reports the codec it agreed on with it.
        setActiveDevice(device);
        if (status != null) sendCodecStatus(device, status);
    }

    private void sendCodecStatus(BluetoothDevice device, BluetoothCodecStatus status) {
        Intent intent = new Intent(ACTION_CODEC_CONFIG_CHANGED);
        intent.putExtra(BluetoothCodecStatus.EXTRA_CODEC_STATUS, status);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    @Implementation
    @Override
    protected void setCodecConfigPreference(BluetoothDevice device, BluetoothCodecConfig config) {
        if (rejection != null) throw rejection;
        super.setCodecConfigPreference(device, config);
        preferences.add(config);
        BluetoothCodecStatus status = getCodecStatus(device);
        if (status == null || config == null) return;
        BluetoothCodecConfig applied = apply(status, config);
        // A codec the headset cannot take leaves the status as it is, as the stack does.
        if (applied == null) return;
        BluetoothCodecStatus next = new BluetoothCodecStatus(applied,
                status.getCodecsLocalCapabilities(), status.getCodecsSelectableCapabilities());
        setCodecStatus(device, next);
        sendCodecStatus(device, next);
    }

    /**
     * The config the stack ends up with: the preferred codec if it is selectable; each field the
     * preferred value when the capability has it, else the current value (same codec) or the
     * capability's lowest value; codecSpecific1 as preferred.
     */
    private static BluetoothCodecConfig apply(BluetoothCodecStatus status, BluetoothCodecConfig wanted) {
        BluetoothCodecConfig capability = null;
        for (BluetoothCodecConfig c : status.getCodecsSelectableCapabilities()) {
            if (c.getCodecType() == wanted.getCodecType()) capability = c;
        }
        if (capability == null) return null;
        BluetoothCodecConfig current = status.getCodecConfig();
        boolean sameCodec = current != null && current.getCodecType() == wanted.getCodecType();
        return new BluetoothCodecConfig.Builder()
                .setCodecType(wanted.getCodecType())
                .setCodecPriority(wanted.getCodecPriority())
                .setSampleRate(pick(wanted.getSampleRate(), capability.getSampleRate(), sameCodec ? current.getSampleRate() : 0))
                .setBitsPerSample(pick(wanted.getBitsPerSample(), capability.getBitsPerSample(), sameCodec ? current.getBitsPerSample() : 0))
                .setChannelMode(pick(wanted.getChannelMode(), capability.getChannelMode(), sameCodec ? current.getChannelMode() : 0))
                .setCodecSpecific1(wanted.getCodecSpecific1())
                .setCodecSpecific2(wanted.getCodecSpecific2())
                .setCodecSpecific3(wanted.getCodecSpecific3())
                .setCodecSpecific4(wanted.getCodecSpecific4())
                .build();
    }

    private static int pick(int wanted, int supportedMask, int current) {
        if (wanted != 0 && (supportedMask & wanted) == wanted && Integer.bitCount(wanted) == 1) return wanted;
        if (current != 0 && (supportedMask & current) != 0) return current;
        return Integer.lowestOneBit(supportedMask);
    }
}
