// Stand-in for the phone's Bluetooth adapter under Robolectric: while Bluetooth is on it hands out the A2DP profile proxy (a BluetoothA2dp served by ShadowA2dpStack) as the phone's stack does, with no headset connected until the run connects one.
package com.jaltelin.bluetooth_codec_converter.shadows;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@Implements(BluetoothAdapter.class)
public class ShadowA2dpAdapter extends ShadowBluetoothAdapter {

    /** The app run the A2DP proxy was handed to; a new run (test) starts with a fresh stack, no headset connected. */
    private static Application proxyRun;

    @Implementation
    @Override
    protected boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener, int profile) {
        Application run = RuntimeEnvironment.getApplication();
        if (profile == BluetoothProfile.A2DP && isEnabled() && (!hasActiveProfileProxy(profile) || proxyRun != run)) {
            setProfileProxy(profile, Shadow.newInstanceOf(BluetoothA2dp.class));
            proxyRun = run;
        }
        return super.getProfileProxy(context, listener, profile);
    }
}
