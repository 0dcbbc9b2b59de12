package com.jaltelin.bluetooth_codec_converter.ui.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import unnamed.AppPreferences;
import unnamed.BluetoothCodecRepository;

/** The home screen as the app starts: no headset, then one connects and its codec shows. */
@RunWith(RobolectricTestRunner.class)
public class HomeCodecTest {

    private static BluetoothCodecConfig config(int type, int rate, int bits) {
        return new BluetoothCodecConfig.Builder().setCodecType(type).setSampleRate(rate).setBitsPerSample(bits)
                .setChannelMode(BluetoothCodecConfig.CHANNEL_MODE_STEREO).build();
    }

    @Test
    public void showsTheConnectedHeadsetsCodec() throws Exception {
        AppPreferences.onboardingCompleted.setValue(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SharedActivity activity = Robolectric.buildActivity(SharedActivity.class, launch).setup().get();
        waitFor(activity, "No Bluetooth device is connected.");

        BluetoothCodecRepository repository = activity.getViewModel().controller;
        BluetoothA2dp a2dp = repository.a2dpRepo.a2dp;
        ShadowA2dpStack stack = Shadow.extract(a2dp);
        BluetoothDevice headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(headset).setName("Test Buds");
        BluetoothCodecConfig sbc = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC,
                BluetoothCodecConfig.SAMPLE_RATE_44100, BluetoothCodecConfig.BITS_PER_SAMPLE_16);
        BluetoothCodecConfig ldac = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC,
                BluetoothCodecConfig.SAMPLE_RATE_44100 | BluetoothCodecConfig.SAMPLE_RATE_96000,
                BluetoothCodecConfig.BITS_PER_SAMPLE_16 | BluetoothCodecConfig.BITS_PER_SAMPLE_24);
        List<BluetoothCodecConfig> caps = Arrays.asList(sbc, ldac);
        stack.connect(headset, new BluetoothCodecStatus(sbc, caps, caps));
        waitFor(activity, "Test Buds");
        waitFor(activity, "SBC");
    }

    /** Lets the app's coroutines and the main looper run until the text is on screen (20 s at most). */
    public static void waitFor(SharedActivity activity, String text) throws Exception {
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            seen.setLength(0);
            texts(activity.getWindow().getDecorView(), seen);
            if (seen.indexOf(text) >= 0) return;
            Thread.sleep(50);
        }
        assertTrue("\"" + text + "\" not on screen: " + seen, false);
    }

    static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
