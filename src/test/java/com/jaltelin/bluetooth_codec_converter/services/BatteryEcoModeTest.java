/*
 * Runs the battery service with a headset connected on LDAC whose capabilities list SBC, AAC and
 * LDAC, then sends phone and headset battery broadcasts to check when eco mode asks for AAC. Phone
 * levels use a scale of 100, so the level is a percentage. The shadow stack records each codec
 * request in its preferences list: an empty list means no switch happened, and the last entry is
 * the latest request. Each broadcast is followed by ten idle rounds with 50 ms sleeps, so the
 * service's reaction is in place before the assertion.
 */
package com.jaltelin.bluetooth_codec_converter.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import unnamed.AppPreferences;

/** Eco mode of the battery service: a low phone or headset battery moves a connected headset to AAC. */
@RunWith(RobolectricTestRunner.class)
public class BatteryEcoModeTest {

    private BatteryService service;
    private ShadowA2dpStack stack;
    private BluetoothDevice headset;

    private void connect(boolean phoneEco, boolean headsetEco) throws Exception {
        // The first flag gates on the phone's battery, the second on the headset's.
        AppPreferences.ecoModePhoneEnabled.setValue(phoneEco);
        AppPreferences.ecoModeDeviceEnabled.setValue(headsetEco);
        HomeCodecTest.bluetoothOn("android.permission.POST_NOTIFICATIONS");
        service = Robolectric.buildService(BatteryService.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow behind the service's own A2DP proxy, so the connection below reaches the
        // service.
        stack = Shadow.extract(service.getRepository().a2dpRepo.a2dp);
        headset = HomeCodecTest.bonded("00:11:22:33:44:77", null);
        List<BluetoothCodecConfig> caps = Arrays.asList(codec(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC),
                codec(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC), codec(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC));
        // The current codec is LDAC, and the local and selectable capability lists are both SBC,
        // AAC and LDAC.
        stack.connect(headset, new BluetoothCodecStatus(caps.get(2), caps, caps));
        // Waits up to 100 rounds of 50 ms for the service to register the connection; the
        // assertion fails if it never does.
        for (int i = 0; i < 100 && !service.isConnectedDevices(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(service.isConnectedDevices());
    }

    private static BluetoothCodecConfig codec(int type) {
        return HomeCodecTest.config(type, BluetoothCodecConfig.SAMPLE_RATE_44100);
    }

    private void headsetLevel(int level) throws Exception {
        Intent intent = new Intent("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED");
        intent.putExtra("android.bluetooth.device.extra.BATTERY_LEVEL", level);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, headset);
        send(intent);
    }

    private void phoneLevel(int level) throws Exception {
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
    }

    private void send(Intent intent) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The codec the service asked the stack for last. */
    private int lastPreference() {
        // Fails with an index error on an empty list, so it is only called after a switch is
        // expected.
        List<BluetoothCodecConfig> asked = stack.getPreferences();
        return asked.get(asked.size() - 1).getCodecType();
    }

    @Test
    public void phoneAtTwentyPercentSwitchesToAacAboveItNothing() throws Exception {
        connect(true, true);
        // At 21% on both the phone and the headset, with both gates on, nothing is requested.
        phoneLevel(21);
        headsetLevel(21);
        assertTrue(stack.getPreferences().isEmpty());
        // 20% triggers the switch, so the phone threshold includes 20.
        phoneLevel(20);
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, lastPreference());
        assertTrue(service.ecoModeActive);
    }

    @Test
    public void headsetBetweenOneAndTwentyPercentSwitchesWhileThePhoneGateIsOff() throws Exception {
        connect(false, true);
        // The phone gate is off, so 5% on the phone causes no request.
        phoneLevel(5);
        // A headset level of 0 does not switch either, so the headset range starts at 1.
        headsetLevel(0);
        assertTrue(stack.getPreferences().isEmpty());
        // 20% on the headset triggers AAC, so the upper bound includes 20.
        headsetLevel(20);
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, lastPreference());
    }
}
