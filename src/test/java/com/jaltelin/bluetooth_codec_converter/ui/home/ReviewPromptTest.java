package com.jaltelin.bluetooth_codec_converter.ui.home;

import static com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;
import android.os.Looper;

import com.jaltelin.bluetooth_codec_converter.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/** The review prompt: shown on the home screen once the app's codec changes reach the first threshold (20). */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    @Test
    public void theCodecChangeFromHomeThatReachesTwentyShowsThePrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installed a week ago (no prompt in the first three days), not rated, 19 changes so far.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - Duration.ofDays(7).toMillis();
        AppPreferences.rated.setValue(false);
        AppPreferences.useRepromptSchedule.setValue(false);
        AppPreferences.lastPromptedInterval.setValue(0);
        AppPreferences.codecChangeCount.setValue(19);
        HomeCodecTest.start();
        // 19 changes: below the first threshold, the home screen's check shows nothing.
        assertEquals(0, (int) AppPreferences.lastPromptedInterval.getValue());
        assertFalse(AppPreferences.useRepromptSchedule.getValue());

        BluetoothCodecStatus sbc = HomeCodecTest.sbcStatus();
        BluetoothCodecConfig ldac = HomeCodecTest.config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC,
                BluetoothCodecConfig.SAMPLE_RATE_96000, BluetoothCodecConfig.BITS_PER_SAMPLE_24, BluetoothCodecConfig.CHANNEL_MODE_STEREO);
        HomeCodecTest.stack.connect(HomeCodecTest.bonded("00:11:22:33:44:77", "Test Buds"),
                HomeCodecTest.status(sbc.getCodecConfig(), sbc.getCodecsSelectableCapabilities().get(0), ldac));
        waitFor(HomeCodecTest.activity, "LDAC");
        HomeCodecTest.chip(R.id.chip_group_codec, "LDAC").performClick();

        // The prompt for 20 shows once; from then on the reprompt schedule (500 more, 30 days) applies.
        for (int i = 0; i < 200 && AppPreferences.lastPromptedInterval.getValue() != 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(20, (int) AppPreferences.codecChangeCount.getValue());
        assertEquals(20, (int) AppPreferences.lastPromptedInterval.getValue());
        assertTrue(AppPreferences.useRepromptSchedule.getValue());
    }
}
