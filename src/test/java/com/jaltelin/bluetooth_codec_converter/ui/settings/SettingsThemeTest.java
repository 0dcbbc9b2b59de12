/*
 * Robolectric tests of two settings behaviours. The theme test opens Settings through
 * SettingsFragmentTest.openSettings, picks an entry in the theme dialog and confirms it. It then
 * reads the recreated activity from that class's static controller to check the stored preset name
 * and the resolved accent colour. The start-up test revokes usage access while the foreground
 * checker flag is on, opens Settings and expects the flag cleared and a service intent with the
 * stop action among the recorded starts.
 */
package com.jaltelin.bluetooth_codec_converter.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.util.TypedValue;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPreferences;

/** Settings' colour-theme picker and the screen's start-up check of the checkers' access. */
@RunWith(RobolectricTestRunner.class)
public class SettingsThemeTest {

    @Test
    public void colourThemePickedIsStoredAndAppliedAtOnce() {
        AppPreferences.themePreset.setValue("");
        SharedActivity[] activity = new SharedActivity[1];
        RecyclerView list = SettingsFragmentTest.openSettings(activity);
        HomeCodecTest.row(list, activity[0].getString(R.string.settings_color_theme)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView themes = dialog.getListView();
        // No stored theme: the picker marks teal, the first one.
        assertEquals(0, themes.getCheckedItemPosition());
        // Clicks position 2 with id 2, the third entry, which the test expects to store "purple".
        themes.performItemClick(null, 2, 2);
        // Confirms the chosen entry; the idle that follows runs what the confirmation posted to
        // the main looper.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("purple", AppPreferences.themePreset.getValue());
        // The activity was recreated with the chosen theme's overlay.
        SharedActivity recreated = SettingsFragmentTest.controller.get();
        assertNotSame(activity[0], recreated);
        TypedValue accent = new TypedValue();
        // true resolves references, so data holds the final colour value rather than a resource
        // id.
        recreated.getTheme().resolveAttribute(R.attr.appAccentColor, accent, true);
        assertEquals(ContextCompat.getColor(recreated, R.color.color_theme_purple), accent.data);
    }

    @Test
    public void startingSettingsStopsTheAppCheckerWhoseUsageAccessIsGone() {
        Application app = RuntimeEnvironment.getApplication();
        // The app-specific checker was on, but usage access has since been taken away.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppPreferences.foregroundCheckerEnabled.setValue(true);
        AppPreferences.autoSwitchEnabled.setValue(true);
        SettingsFragmentTest.openSettings(new SharedActivity[1]);

        assertFalse(AppPreferences.foregroundCheckerEnabled.getValue());
        boolean stopSent = false;
        // Drains every recorded service start until none is left; stopSent becomes true if any of
        // them has the stop action, whatever its position.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            stopSent |= "stop_foreground_checker".equals(started.getAction());
        }
        assertTrue(stopSent);
    }
}
