/*
 * Robolectric tests of the settings list reached from the bottom bar. openSettings launches
 * SharedActivity, keeps its controller in a static field that SettingsThemeTest also reads, hands
 * the activity back through a one-element array and asserts the nav graph now shows the settings
 * destination. After a click that changes the list's content, relayout drains the main looper and
 * lays the list out again so HomeCodecTest.row can find rows of the new content.
 */
package com.jaltelin.bluetooth_codec_converter.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppPreferences;

/** The settings screen opened from the bottom bar's entry, as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** The controller of the activity openSettings started (it holds the activity after a recreate). */
    static ActivityController<SharedActivity> controller;

    /**
     * out needs at least one element; its first slot receives the launched activity, since the
     * return value is the list, and controller is overwritten on each call.
     */
    static RecyclerView openSettings(SharedActivity[] out) {
        controller = HomeCodecTest.launch();
        out[0] = controller.get();
        // The user taps the settings entry of the bottom bar.
        RecyclerView list = HomeCodecTest.openSettings(out[0]);
        NavHostFragment host = (NavHostFragment) out[0].getSupportFragmentManager().findFragmentById(R.id.new_host_fragment);
        // Fails if the tap on the bottom bar left the NavController on another destination.
        assertEquals(R.id.settings_fragment, host.getNavController().getCurrentDestination().getId());
        return list;
    }

    @Test
    public void codecInfoRowOpensItsPageInTheBrowser() {
        SharedActivity[] activity = new SharedActivity[1];
        RecyclerView list = openSettings(activity);
        // Opening the help category replaces the list's rows with that sub-screen, which relayout
        // must bind before the codec info row can be found.
        HomeCodecTest.row(list, activity[0].getString(R.string.settings_category_help)).performClick();
        relayout(list);

        HomeCodecTest.row(list, activity[0].getString(R.string.settings_codec_info)).performClick();

        // Robolectric records the intent the click started instead of opening a browser.
        Intent opened = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://headphonesaddict.com/bluetooth-codecs/", opened.getDataString());
    }

    static void relayout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // The 20000 px height lets the layout bind rows far below one screen's height, so row
        // lookups reach beyond the first visible rows.
        list.layout(0, 0, 1080, 20000);
    }

    @Test
    public void switchRowStoresItsSetting() {
        SharedActivity[] activity = new SharedActivity[1];
        RecyclerView list = openSettings(activity);
        String title = activity[0].getString(R.string.settings_codec_icon);
        // Precondition: the setting starts off, so the click is expected to turn it on.
        assertFalse(AppPreferences.showCodecNameIcon.getValue());

        HomeCodecTest.row(list, title).performClick();
        relayout(list);

        assertTrue(AppPreferences.showCodecNameIcon.getValue());
        // The switch is the first child of the row's widget frame.
        ViewGroup frame = HomeCodecTest.row(list, title).findViewById(android.R.id.widget_frame);
        assertTrue(((MaterialSwitch) frame.getChildAt(0)).isChecked());
    }

    @Test
    public void backClosesTheOpenSubScreenFirst() {
        SharedActivity[] activity = new SharedActivity[1];
        RecyclerView list = openSettings(activity);
        // Saved so the test can show that back brings the root list's row count back.
        int rootCount = list.getAdapter().getItemCount();

        HomeCodecTest.row(list, activity[0].getString(R.string.settings_category_help)).performClick();
        relayout(list);
        // The help sub-screen has seven rows.
        assertEquals(7, list.getAdapter().getItemCount());

        activity[0].getOnBackPressedDispatcher().onBackPressed();
        relayout(list);
        assertEquals(rootCount, list.getAdapter().getItemCount());
        // Back closed the sub-screen without finishing the activity.
        assertFalse(activity[0].isFinishing());
    }
}
