package com.jaltelin.bluetooth_codec_converter.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.ibrahimsn.lib.SmoothBottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import unnamed.AppPreferences;

/** The home screen as the app starts: no headset, then one connects and its codec shows. Also the tests' shared set-up. */
@RunWith(RobolectricTestRunner.class)
public class HomeCodecTest {

    /** What {@link #start()} started: the activity and the stand-in stack behind its A2DP proxy. */
    public static SharedActivity activity;
    public static ShadowA2dpStack stack;

    @Test
    public void showsTheConnectedHeadsetsCodec() throws Exception {
        start();
        BluetoothCodecConfig sbc = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC,
                BluetoothCodecConfig.SAMPLE_RATE_44100, BluetoothCodecConfig.BITS_PER_SAMPLE_16);
        BluetoothCodecConfig ldac = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC,
                BluetoothCodecConfig.SAMPLE_RATE_44100 | BluetoothCodecConfig.SAMPLE_RATE_96000,
                BluetoothCodecConfig.BITS_PER_SAMPLE_16 | BluetoothCodecConfig.BITS_PER_SAMPLE_24);
        BluetoothDevice buds = bonded("00:11:22:33:44:55", "Test Buds");
        shadowOf(buds).setBatteryLevel(BluetoothDevice.BATTERY_LEVEL_UNKNOWN); // reports no level
        stack.connect(buds, status(sbc, sbc, ldac));
        waitFor(activity, "Test Buds");
        waitFor(activity, "SBC");
        // The device card shows the missing level as unknown.
        assertEquals(activity.getString(R.string.device_unknown), ((TextView) activity.findViewById(R.id.tv_battery_level)).getText().toString());
    }

    @Test
    public void theCodecCardComesBackWhenAudioGoesFromLeAudioToTheA2dpHeadset() throws Exception {
        start();
        BluetoothDevice buds = bonded("00:11:22:33:44:55", "Test Buds");
        stack.connect(buds, sbcStatus());
        waitFor(activity, "SBC");
        View codecCard = activity.findViewById(R.id.change_codec_card);
        // The phone routes audio to an LE Audio headset, then back to the A2DP one.
        activity.sendBroadcast(new Intent("android.bluetooth.action.LE_AUDIO_ACTIVE_DEVICE_CHANGED")
                .putExtra(BluetoothDevice.EXTRA_DEVICE, bonded("00:11:22:33:44:77", "LE Buds")));
        waitFor(activity, "LE Buds");
        assertEquals(View.GONE, codecCard.getVisibility());
        activity.sendBroadcast(new Intent("android.bluetooth.a2dp.profile.action.ACTIVE_DEVICE_CHANGED")
                .putExtra(BluetoothDevice.EXTRA_DEVICE, buds));
        waitFor(activity, "Test Buds");
        assertEquals(View.VISIBLE, codecCard.getVisibility());
    }

    /** SharedActivity started from the launcher intent with onboarding done. */
    public static ActivityController<SharedActivity> launch() {
        AppPreferences.onboardingCompleted.setValue(true);
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(SharedActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    /** Grants BLUETOOTH_CONNECT, BLUETOOTH_SCAN and the further permissions given, and turns the adapter on. */
    public static void bluetoothOn(String... more) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(more);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Starts the app from the launcher with Bluetooth on, at the home screen with no headset; sets activity and stack. */
    public static SharedActivity start() throws Exception {
        AppPreferences.codecChangeCooldown.setValue(0);
        bluetoothOn();
        activity = launch().get();
        waitFor(activity, "No Bluetooth device is connected.");
        stack = Shadow.extract(activity.getViewModel().controller.a2dpRepo.a2dp);
        return activity;
    }

    /** A bonded headset known to the adapter (added to its bonded set), not yet connected. */
    public static BluetoothDevice bonded(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bondedSet = new HashSet<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
        bondedSet.add(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bondedSet);
        return device;
    }

    public static BluetoothCodecConfig config(int type, int rate, int bits, int channel) {
        return new BluetoothCodecConfig.Builder().setCodecType(type).setSampleRate(rate).setBitsPerSample(bits)
                .setChannelMode(channel).build();
    }

    public static BluetoothCodecConfig config(int type, int rate, int bits) {
        return config(type, rate, bits, BluetoothCodecConfig.CHANNEL_MODE_STEREO);
    }

    /** 16-bit stereo. */
    public static BluetoothCodecConfig config(int type, int rate) {
        return config(type, rate, BluetoothCodecConfig.BITS_PER_SAMPLE_16);
    }

    /** The current config, with these as the local and the selectable capabilities. */
    public static BluetoothCodecStatus status(BluetoothCodecConfig current, BluetoothCodecConfig... caps) {
        return new BluetoothCodecStatus(current, Arrays.asList(caps), Arrays.asList(caps));
    }

    /** SBC 44.1 kHz 16-bit stereo, able to go to 48 kHz, 24-bit and mono. */
    public static BluetoothCodecStatus sbcStatus() {
        return status(config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100),
                config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100 | BluetoothCodecConfig.SAMPLE_RATE_48000,
                        BluetoothCodecConfig.BITS_PER_SAMPLE_16 | BluetoothCodecConfig.BITS_PER_SAMPLE_24,
                        BluetoothCodecConfig.CHANNEL_MODE_MONO | BluetoothCodecConfig.CHANNEL_MODE_STEREO));
    }

    /** The chip of the home screen's group showing this text. */
    static View chip(int groupId, String text) {
        ViewGroup group = activity.findViewById(groupId);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text.equals(((TextView) group.getChildAt(i)).getText().toString())) return group.getChildAt(i);
        }
        throw new AssertionError("no chip " + text);
    }

    /** The user taps the bottom bar's entry of this destination. */
    public static void tapTab(SharedActivity activity, int id) {
        SmoothBottomBar bar = activity.findViewById(R.id.bottom_navigation_view);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 150);
        int index = 0;
        while (bar.getItems().get(index).getItemId() != id) index++;
        float x = (index + 0.5f) * 1080f / bar.getItems().size();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 75, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 75, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings tab tapped: the settings list, laid out in full. */
    public static RecyclerView openSettings(SharedActivity activity) {
        tapTab(activity, R.id.settings_fragment);
        RecyclerView list = activity.findViewById(R.id.rv_settings);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The settings list's row with this title. */
    public static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The first EditText in the view tree (label null), or the first TextView showing this label. */
    public static View find(View view, String label) {
        if (label == null ? view instanceof EditText : view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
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
