package com.jaltelin.bluetooth_codec_converter.ui.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.services.BatteryService;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;
import unnamed.AudioStats;
import unnamed.BluetoothUsageTracker;

/** The battery service turned on in Settings records a headset's levels; home's usage strip opens its stats. */
@RunWith(RobolectricTestRunner.class)
public class BatteryStatsScreenTest {

    @Test
    public void levelBroadcastsShowAsDrainAndTimeLeft() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences.batteryService.setValue(false);
        // The battery service is a premium switch; the paid state comes from this test alone.
        AppPreferences.premium.setValue(true);
        AppPreferences.audioStats.setValue(Collections.emptyList());
        HomeCodecTest.bluetoothOn("android.permission.POST_NOTIFICATIONS");
        SharedActivity activity = HomeCodecTest.start();
        BluetoothDevice headset = HomeCodecTest.bonded("00:11:22:33:44:66", "Test Buds");
        BluetoothCodecConfig sbc = HomeCodecTest.config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100);
        HomeCodecTest.stack.connect(headset, HomeCodecTest.status(sbc, sbc));
        HomeCodecTest.waitFor(activity, "Test Buds");

        // Settings: the user turns the battery service on; Android starts the service it asked for.
        HomeCodecTest.row(HomeCodecTest.openSettings(activity), app.getString(R.string.settings_battery_service)).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BatteryService.class.getName(), started.getComponent().getClassName());
        BatteryService service = Robolectric.buildService(BatteryService.class, started).create().startCommand(0, 1).get();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(103, shadowOf(service).getLastForegroundNotificationId());

        // The headset reports 90 %, 80 % a minute later, 60 % a quarter of an hour after that:
        // 20 points in 15 minutes is 80 an hour, a full charge lasts 1h 15m, 60 % of it is left.
        level(headset, 90);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        level(headset, 80);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        level(headset, 60);
        HomeCodecTest.tapTab(activity, R.id.bluetooth_fragment);
        HomeCodecTest.waitFor(activity, "45m");
        activity.findViewById(R.id.usage_strip).performClick();
        HomeCodecTest.waitFor(activity, "80.0");
        assertEquals("60", ((TextView) activity.findViewById(R.id.tv_battery_value)).getText().toString());
        assertEquals("45m", ((TextView) activity.findViewById(R.id.tv_remaining)).getText().toString());
        assertEquals("1h 15m", ((TextView) activity.findViewById(R.id.tv_projected)).getText().toString());
        String text = shadowOf(notifications).getNotification(103).extras.getCharSequence("android.text").toString();
        assertTrue(text, text.contains("60%") && text.contains("45m"));
    }

    /** The headset's battery broadcast, then the time it takes the service to record it (5 s at most). */
    private static void level(BluetoothDevice device, int level) throws Exception {
        Intent intent = new Intent("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED");
        intent.putExtra("android.bluetooth.device.extra.BATTERY_LEVEL", level);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AudioStats stats = BluetoothUsageTracker.INSTANCE.getUsageFlow().getValue();
            if (stats != null && stats.lastLevel == level) return;
            Thread.sleep(50);
        }
        assertTrue("level " + level + " not recorded", false);
    }
}
