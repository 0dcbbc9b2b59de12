package com.jaltelin.bluetooth_codec_converter.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

import me.ibrahimsn.lib.SmoothBottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppPreferences;

/** The settings screen opened from the bottom bar's entry, as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** The controller of the activity openSettings started (it holds the activity after a recreate). */
    static ActivityController<SharedActivity> controller;

    static RecyclerView openSettings(SharedActivity[] out) {
        AppPreferences.onboardingCompleted.setValue(true);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(SharedActivity.class, intent).setup();
        SharedActivity activity = controller.get();
        // The user taps the settings entry of the bottom bar.
        SmoothBottomBar bar = activity.findViewById(R.id.bottom_navigation_view);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 150);
        int index = 0;
        while (bar.getItems().get(index).getItemId() != R.id.settings_fragment) {
            index++;
        }
        float x = (index + 0.5f) * 1080f / bar.getItems().size();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 75, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 75, 0));
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.new_host_fragment);
        assertEquals(R.id.settings_fragment, host.getNavController().getCurrentDestination().getId());
        out[0] = activity;
        RecyclerView list = activity.findViewById(R.id.rv_settings);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    static void relayout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.layout(0, 0, 1080, 20000);
    }

    @Test
    public void switchRowStoresItsSetting() {
        SharedActivity[] activity = new SharedActivity[1];
        RecyclerView list = openSettings(activity);
        String title = activity[0].getString(R.string.settings_codec_icon);
        assertFalse(AppPreferences.showCodecNameIcon.getValue());

        row(list, title).performClick();
        relayout(list);

        assertTrue(AppPreferences.showCodecNameIcon.getValue());
        ViewGroup frame = row(list, title).findViewById(android.R.id.widget_frame);
        assertTrue(((MaterialSwitch) frame.getChildAt(0)).isChecked());
    }

    @Test
    public void backClosesTheOpenSubScreenFirst() {
        SharedActivity[] activity = new SharedActivity[1];
        RecyclerView list = openSettings(activity);
        int rootCount = list.getAdapter().getItemCount();

        row(list, activity[0].getString(R.string.settings_category_help)).performClick();
        relayout(list);
        assertEquals(7, list.getAdapter().getItemCount());

        activity[0].getOnBackPressedDispatcher().onBackPressed();
        relayout(list);
        assertEquals(rootCount, list.getAdapter().getItemCount());
        assertFalse(activity[0].isFinishing());
    }
}
