/*
 * Launches the main activity through HomeCodecTest with RECORD_AUDIO granted, gives the audio
 * manager an A2DP output and a SCO input, and connects a named headset on SBC 48 kHz through the
 * shadow behind the activity's view model. ShadowAudioLoopback, reset before each test, sets the
 * audio round trip: a fixed delay, an unpaced mode, or a supplied microphone buffer whose playback
 * it records. Each test opens a tool from its card or from the settings list and presses
 * btn_action. When an option dialog appears, it taps the option by its label, then polls the
 * screen with the looper idled between checks.
 */
package com.jaltelin.bluetooth_codec_converter.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothCodecConfig;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack;
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowAudioLoopback;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowDialog;

/** The latency, mic test and find headphones screens, reached and run as a user does, with a headset connected. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAudioLoopback.class)
public class AudioToolsScreenTest {
    private Application app;
    private SharedActivity activity;

    @Before
    public void startWithHeadset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowAudioLoopback.reset();
        HomeCodecTest.bluetoothOn(Manifest.permission.RECORD_AUDIO);
        AudioManager audio = app.getSystemService(AudioManager.class);
        shadowOf(audio).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build()));
        shadowOf(audio).setInputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build()));
        BluetoothCodecConfig sbc = HomeCodecTest.config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_48000);
        activity = HomeCodecTest.launch().get();
        idle();
        ((ShadowA2dpStack) Shadow.extract(activity.getViewModel().controller.a2dpRepo.a2dp)).connect(
                HomeCodecTest.bonded("00:11:22:33:44:55", "WH-1000XM4"), HomeCodecTest.status(sbc, sbc));
        // About one second of wall time, with the looper idled in between, so the connection
        // reaches the screens before a test starts.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits for up to 20 s of wall time. It does not fail on timeout; it idles once more and
        // returns, and the test's own assertions report what was shown.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    private static String text(Activity activity, int id) {
        // Throws a ClassCastException if the id does not belong to a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the button of the sheet now showing that reads {@code label}. */
    private static void tapInSheet(String label) {
        // If no view in the latest dialog carries the label, find returns null and the click below
        // throws.
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);

        button.performClick();
        idle();
    }

    /**
     * Depth-first search in child order, returning the first TextView whose text equals the label
     * exactly.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void latencyCardMeasuresTheHeadsetDelay() throws Exception {
        // The loopback delays audio by 180 ms, the value the measurement is checked against below.
        ShadowAudioLoopback.setDelayMs(180);
        activity.findViewById(R.id.latency_card).performClick();
        idle();
        activity.findViewById(R.id.btn_action).performClick();
        idle();
        // If no dialog opened, the failure message is whatever tv_error shows.
        assertTrue(text(activity, R.id.tv_error), ShadowDialog.getLatestDialog() != null);
        tapInSheet(activity.getString(R.string.latency_start));

        // The measurement is treated as finished once the minimum field contains a digit.
        waitFor(() -> text(activity, R.id.tv_min).matches(".*\\d.*"));
        // The value is trimmed and parsed, so any non-numeric text fails the test here.
        int shown = Integer.parseInt(text(activity, R.id.tv_value).trim());
        // Measured on the wall clock: never below the delay, a little above it on a busy machine.
        assertTrue(text(activity, R.id.tv_value), shown >= 175 && shown <= 240);
        assertEquals("WH-1000XM4", text(activity, R.id.tv_history_device));
        // The history row records the headset's name and metadata that begins with the codec name.
        assertTrue(text(activity, R.id.tv_history_meta), text(activity, R.id.tv_history_meta).startsWith("SBC"));
    }

    @Test
    public void micTestCardRecordsAndPlaysBack() throws Exception {
        // Unpaced, the loopback does not hold recording and playback to real time.
        ShadowAudioLoopback.setPaced(false);
        // Eight seconds at 48000 samples per second, which is 384000 samples.
        short[] voice = new short[8 * 48000];
        // (i * 37) % 20000 - 10000 stays within -10000..9999: i = 0 gives -10000, i = 1 gives
        // -9963.
        for (int i = 0; i < voice.length; i++) voice[i] = (short) ((i * 37) % 20000 - 10000);
        ShadowAudioLoopback.supplyMicrophone(voice);
        activity.findViewById(R.id.mic_test_card).performClick();
        idle();
        activity.findViewById(R.id.btn_action).performClick();

        waitFor(() -> text(activity, R.id.tv_status).equals(activity.getString(R.string.mic_test_done)));
        assertEquals(text(activity, R.id.tv_error), activity.getString(R.string.mic_test_done), text(activity, R.id.tv_status));
        // Playback must return exactly the samples that were recorded.
        assertArrayEquals(voice, ShadowAudioLoopback.playedSamples());
    }

    @Test
    public void findHeadphonesRowRingsUntilStopped() throws Exception {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Starting volume 2 with no flags; the test later expects ringing to raise it and stopping
        // to restore it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.new_host_fragment);
        host.getNavController().navigate(R.id.settings_fragment);
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_settings);
        // A 20000-pixel-tall measure and layout make the list create row views far down the
        // settings list, so the find-headphones row can be reached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Clicks every row that contains a view with the find-headphones label.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), activity.getString(R.string.settings_find_headphones)) != null) list.getChildAt(i).performClick();
        }
        idle();
        activity.findViewById(R.id.btn_action).performClick();
        idle();
        tapInSheet(activity.getString(R.string.find_headphones_start));

        // The ringing status shows as soon as the start option is tapped.
        assertEquals(activity.getString(R.string.find_headphones_ringing), text(activity, R.id.tv_status));
        waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
        // The second press of the same button stops the ringing.
        activity.findViewById(R.id.btn_action).performClick();
        // Stopping restores volume 2 and the ready status, both checked again after the wait.
        waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 2
                && activity.getString(R.string.find_headphones_ready).equals(text(activity, R.id.tv_status)));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(activity.getString(R.string.find_headphones_ready), text(activity, R.id.tv_status));
    }
}
