package com.jaltelin.bluetooth_codec_converter.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

import java.time.Duration;

import me.ibrahimsn.lib.SmoothBottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;
import unnamed.RestoreHelpBottomSheet;

/** Settings → Restore purchase: the help sheet checks the purchases; with no store here the check fails. */
@RunWith(RobolectricTestRunner.class)
public class RestorePurchaseTest {

    @Test
    public void restoreRowChecksAndReportsTheFailureWithoutPremium() throws Exception {
        AppPreferences.onboardingCompleted.setValue(true);
        AppPreferences.premium.setValue(false);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SharedActivity activity = Robolectric.buildActivity(SharedActivity.class, intent).setup().get();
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
        RecyclerView list = activity.findViewById(R.id.rv_settings);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        String title = activity.getString(R.string.restore_title);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull("no restore row", row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RestoreHelpBottomSheet sheet = (RestoreHelpBottomSheet) activity.getSupportFragmentManager()
                .findFragmentByTag("RestoreHelpBottomSheet");
        assertNotNull(sheet);
        String failed = activity.getString(R.string.restore_state_error_title);
        // The check waits for the billing answer (at most 15 s); billing is unavailable here.
        for (int i = 0; i < 40 && !failed.contentEquals(sheet.binding.tvTitle.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(failed, sheet.binding.tvTitle.getText().toString());
        assertEquals(activity.getString(R.string.restore_state_error_message), sheet.binding.tvMessage.getText().toString());
        assertEquals(activity.getString(R.string.action_retry), sheet.binding.btnPrimary.getText().toString());
        assertFalse(AppPreferences.premium.getValue());
    }
}
