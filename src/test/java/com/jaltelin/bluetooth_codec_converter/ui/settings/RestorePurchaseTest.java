package com.jaltelin.bluetooth_codec_converter.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPreferences;
import unnamed.RestoreHelpBottomSheet;

/** Settings → Restore purchase: the help sheet checks the purchases; with no store here the check fails. */
@RunWith(RobolectricTestRunner.class)
public class RestorePurchaseTest {

    @Test
    public void restoreRowChecksAndReportsTheFailureWithoutPremium() throws Exception {
        AppPreferences.premium.setValue(false);
        SharedActivity activity = HomeCodecTest.launch().get();
        RecyclerView list = HomeCodecTest.openSettings(activity);
        HomeCodecTest.row(list, activity.getString(R.string.restore_title)).performClick();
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
