/*
 * Drives the apps screen inside the running activity and links an installed app to a saved audio
 * profile. The test seeds one profile named "Movies" and an empty device list, installs one
 * launcher app, and connects a headset. It then opens Apps from settings and taps the first app
 * row to raise the link sheet. Applying the profile must show a toast, close the sheet and store
 * one app-to-profile pair. Reset must empty that list and open a fresh sheet with nothing checked.
 * idle and tapApp alternate short real sleeps with main-looper time, so results posted from other
 * threads get delivered.
 */
package com.jaltelin.bluetooth_codec_converter.ui.apps;

import static com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.*;

/** Apps screen: a tapped app is linked to a saved profile in the link sheet (toast, sheet closes), and reset again. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkSheetTest {

    /**
     * Each of the ten rounds sleeps 20 ms of real time, so other threads can post, then runs 50 ms
     * of looper clock. In total that is 200 ms real and 500 ms simulated.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Polls for up to 50 idle rounds until the list exists and has bound a row, then clicks the
     * first row. If the list never fills, the click throws. Returns the latest dialog Robolectric
     * recorded, which is the sheet that click opened.
     */
    private static Dialog tapApp(SharedActivity activity) throws InterruptedException {
        RecyclerView apps = activity.findViewById(R.id.rv_apps);
        for (int i = 0; i < 50 && (apps == null || apps.getChildCount() == 0); i++) {
            idle();
            apps = activity.findViewById(R.id.rv_apps);
        }
        apps.getChildAt(0).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anAppIsLinkedToAProfileInTheLinkSheetAndResetAgain() throws Exception {
        AppPreferences.profileCodecSettings.setValue(Collections.singletonList(new ProfileCodecSettings("Movies",
                BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, "AAC", BluetoothCodecConfig.SAMPLE_RATE_48000,
                BluetoothCodecConfig.BITS_PER_SAMPLE_16, BluetoothCodecConfig.CHANNEL_MODE_STEREO, 0L, null, "Phone")));
        // Starting from an empty list means the entry read back at index 0 below was created by
        // the link itself.
        AppSettings2.instance.getDeviceCodecSettings2().setValue(Collections.<DeviceCodecSettings>emptyList());
        AppsFragmentTest.installLauncherApp("com.example.music", "Music Player");
        SharedActivity activity = start();
        BluetoothDevice headset = bonded("00:11:22:33:44:77", "Test Buds");
        stack.connect(headset, sbcStatus());
        waitFor(activity, "Test Buds");
        row(openSettings(activity), activity.getString(R.string.apps_title)).performClick();
        idle();

        Dialog sheet = tapApp(activity);
        // The profile row is found by its visible name, then Apply is found by its localized text.
        find(sheet.getWindow().getDecorView(), "Movies").performClick();
        find(sheet.getWindow().getDecorView(), activity.getString(R.string.dialog_btn_apply)).performClick();
        idle();
        // The toast text is formatted with the profile name first and the app label second.
        assertEquals(activity.getString(R.string.toast_your_profile_linked, "Movies", "Music Player"), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        DeviceCodecSettings saved = AppSettings2.instance.getDeviceCodecSettings2().getValue().get(0);
        // The pair holds the package name, the profile name and a true flag.
        assertEquals(Collections.singletonList(new AppFlagPair("com.example.music", "Movies", true)), saved.appsSpecificSettings);

        // Reset removes the link and opens the sheet again, showing no profile picked.
        sheet = tapApp(activity);
        find(sheet.getWindow().getDecorView(), activity.getString(R.string.dialog_btn_reset)).performClick();
        idle();
        assertTrue(AppSettings2.instance.getDeviceCodecSettings2().getValue().get(0).appsSpecificSettings.isEmpty());
        Dialog reopened = ShadowDialog.getLatestDialog();
        // Reset dismisses the sheet and shows a new dialog instance rather than updating the old
        // one.
        assertNotSame(sheet, reopened);
        assertTrue(reopened.isShowing());
        assertFalse(((RadioButton) find(reopened.getWindow().getDecorView(), "Movies")).isChecked());
    }
}
