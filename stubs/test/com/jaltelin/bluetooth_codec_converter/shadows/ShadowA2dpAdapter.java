// Stand-in for the phone's Bluetooth adapter under Robolectric: while Bluetooth is on it hands out the A2DP profile proxy (a BluetoothA2dp served by ShadowA2dpStack) as the phone's stack does, with no headset connected until the run connects one.
package com.jaltelin.bluetooth_codec_converter.shadows;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@Implements(BluetoothAdapter.class)
public class ShadowA2dpAdapter extends ShadowBluetoothAdapter {

    @Implementation
    @Override
    protected boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener, int profile) {
        if (profile == BluetoothProfile.A2DP && isEnabled() && !hasActiveProfileProxy(profile)) {
            setProfileProxy(profile, Shadow.newInstanceOf(BluetoothA2dp.class));
        }
        return super.getProfileProxy(context, listener, profile);
    }
}
