/*
 * Checks codec profiles end to end on the home screen. The test turns the profile features on with
 * an empty list, starts the app through HomeCodecTest's shared setup and connects a headset
 * playing AAC at 48 kHz. saveAndApply then saves that state as a profile, checks that bad names
 * are refused, and moves the codec and volume away before tapping the profile's tile to bring them
 * back. The try/finally removes the headset from the shared ShadowA2dpStack and clears the active
 * device, even when an assertion fails.
 */
package com.jaltelin.bluetooth_codec_converter.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.ProfileCodecSettings;

/** Home: the headset's current codec saved as a profile through the add-profile sheet, then applied from its tile. */
@RunWith(RobolectricTestRunner.class)
public class HomeProfileTest {

    /**
     * Runs 20 rounds of a 20 ms real sleep plus 50 ms of main-looper time, about 0.4 s real and 1
     * s virtual. The real sleeps let work on other threads finish and post back, and each looper
     * advance runs those posts and any delayed messages.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void savesTheCurrentCodecAsAProfileAndItsTileAppliesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both flags and an empty list are set before start(). The save step clicks the
        // empty-state add button and expects exactly one stored profile afterwards.
        AppPreferences.volumeProfileEnabled.setValue(true);
        AppPreferences.profilesEnabled.setValue(true);
        AppPreferences.profileCodecSettings.setValue(Collections.emptyList());
        SharedActivity activity = HomeCodecTest.start();
        // The stand-in stack behind the A2DP proxy the phone handed the app.
        BluetoothA2dp a2dp = activity.getViewModel().controller.a2dpRepo.a2dp;
        ShadowA2dpStack stack = HomeCodecTest.stack;
        BluetoothDevice headset = HomeCodecTest.bonded("00:11:22:33:44:55", "Test Buds");
        // SBC at 44.1 kHz and AAC at 44.1 or 48 kHz. The same list serves as both capability
        // lists, and caps.get(0) is reused later to move the headset to SBC.
        List<BluetoothCodecConfig> caps = Arrays.asList(HomeCodecTest.config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100),
                HomeCodecTest.config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, BluetoothCodecConfig.SAMPLE_RATE_44100 | BluetoothCodecConfig.SAMPLE_RATE_48000));
        // The current config, AAC at 48 kHz, is what the add-profile sheet must capture as the
        // profile's codec.
        stack.connect(headset, new BluetoothCodecStatus(HomeCodecTest.config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC,
                BluetoothCodecConfig.SAMPLE_RATE_48000), caps, caps));
        try {
            saveAndApply(activity, app, a2dp, headset, caps);
        } finally {
            // The headset leaves, so no later run finds it on the stand-in stack.
            stack.removeDevice(headset);
            // Clearing the active device as well leaves the shared proxy with no leftover
            // selection for the next test using HomeCodecTest's stack.
            a2dp.setActiveDevice(null);
        }
    }

    private static void saveAndApply(SharedActivity activity, Context app, BluetoothA2dp a2dp, BluetoothDevice headset,
                                     List<BluetoothCodecConfig> caps) throws Exception {
        HomeCodecTest.waitFor(activity, "Test Buds");

        AudioManager audio = app.getSystemService(AudioManager.class);
        // Music volume 6, set with no flags, is the value the saved profile must record; the
        // volume later drops to 2 to show the tile restores 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // The empty state's add button opens the sheet with the headset's config; save it as "Movies".
        activity.findViewById(R.id.btn_add_profile_empty).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_profile_name)).setText("Movies");
        HomeCodecTest.find(sheet.getWindow().getDecorView(), app.getString(R.string.dialog_btn_save)).performClick();
        idle();
        // The stored entry must hold the typed name, the live codec type and rate, and the stream
        // volume at save time.
        List<ProfileCodecSettings> saved = AppPreferences.profileCodecSettings.getValue();
        assertEquals(1, saved.size());
        assertEquals("Movies", saved.get(0).name);
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, saved.get(0).codecType);
        assertEquals(BluetoothCodecConfig.SAMPLE_RATE_48000, saved.get(0).sampleRate);
        assertEquals(Integer.valueOf(6), saved.get(0).volume);

        // A second profile under a taken or a blank name is refused with the name check's message.
        activity.findViewById(R.id.add_profile_btn).performClick();
        idle();
        sheet = ShadowDialog.getLatestDialog();
        // A duplicate of "Movies" and a whitespace-only name; isBlank() picks which toast is
        // expected for each. The size check after the loop shows neither was stored.
        for (String name : new String[]{"Movies", "  "}) {
            ((EditText) sheet.findViewById(R.id.et_profile_name)).setText(name);
            HomeCodecTest.find(sheet.getWindow().getDecorView(), app.getString(R.string.dialog_btn_save)).performClick();
            idle();
            assertEquals(app.getString(name.isBlank() ? R.string.toast_profile_name_not_empty : R.string.toast_profile_name_exists),
                    ShadowToast.getTextOfLatestToast());
        }
        assertEquals(1, AppPreferences.profileCodecSettings.getValue().size());
        sheet.dismiss();

        // The headset moves to SBC and the volume down; tapping the new tile brings back the profile's AAC 48 kHz, then its volume.
        a2dp.setCodecConfigPreference(headset, caps.get(0));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        idle();
        // Waiting for the profile's name makes sure the tile exists before child 0 of
        // profile_tiles is clicked.
        HomeCodecTest.waitFor(activity, "Movies");
        ViewGroup tiles = activity.findViewById(R.id.profile_tiles);
        tiles.getChildAt(0).performClick();
        idle();
        // Reads the headset's config back through the A2DP proxy; the volume is checked after the
        // codec, matching the order the tile applies them.
        BluetoothCodecConfig now = a2dp.getCodecStatus(headset).getCodecConfig();
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, now.getCodecType());
        assertEquals(BluetoothCodecConfig.SAMPLE_RATE_48000, now.getSampleRate());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
