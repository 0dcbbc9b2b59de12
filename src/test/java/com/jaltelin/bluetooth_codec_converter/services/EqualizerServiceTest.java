/*
 * Sends a boot broadcast with only the equalizer service's preferences on, then builds the started
 * EqualizerService from the queued intent and checks its foreground notification. Two headsets
 * then connect through the shadow A2DP stack. The equalizer state should follow whichever headset
 * is connected: B gets its stored bass of 300, while A's changed bass of 600 is kept in
 * EqualizerStore. A polling helper advances the looper clock between checks. Finally the stop
 * action removes notification 102.
 */
package com.jaltelin.bluetooth_codec_converter.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothCodecConfig;
import android.content.Intent;
import android.os.Looper;
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import unnamed.AppPreferences;
import unnamed.DeviceEqualizerSettings;
import unnamed.EqualizerController;
import unnamed.EqualizerPrefs;
import unnamed.EqualizerStore;

/** The equalizer service as boot starts it: its notification, each headset's own settings, its stop action. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerServiceTest {

    private static final String A = "00:11:22:33:44:55";
    private static final String B = "00:11:22:33:44:66";

    @Test
    public void keepsEachHeadsetsSettingsAndStopsFromItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeCodecTest.bluetoothOn();
        // The other background services are turned off, so the next started service after boot
        // must be the equalizer one.
        AppPreferences.backgroundService.setValue(false);
        AppPreferences.batteryService.setValue(false);
        EqualizerPrefs.equalizerEnabled.setValue(true);
        EqualizerPrefs.equalizerServiceEnabled.setValue(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EqualizerService.class.getName(), started.getComponent().getClassName());
        ServiceController<EqualizerService> service = Robolectric.buildService(EqualizerService.class, started).create().startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("foreground_equalizer", shown.getChannelId());
        // Either of the two ids is accepted as the first foreground notification.
        assertTrue(shadowOf(service.get()).getLastForegroundNotificationId() == 456322
                || shadowOf(service.get()).getLastForegroundNotificationId() == 102);

        // Headset B was set up before (bass 300); headset A connects first and gets bass 600.
        List<Integer> flat = Collections.nCopies(10, 0);
        // B's entry is stored before it ever connects, with flat ten-band lists and a bass of 300.
        EqualizerStore.INSTANCE.saveDeviceEqualizerSettings2(new DeviceEqualizerSettings(B, "B", -1, flat, flat, 300, 0, 1000, null, null));
        EqualizerController controller = service.get().getRepository();
        // The headsets connect through the proxy the app's repository was handed.
        ShadowA2dpStack stack = Shadow.extract(service.get().getBluetoothRepository().a2dpRepo.a2dp);
        connect(stack, A);
        waitUntil(() -> A.equals(controller.getEqualizerState().getValue().macAddress));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Waits for notification 102 to be posted once A is connected.
        waitUntil(() -> shadowOf(notifications).getNotification(102) != null);
        // Changes the bass while A is the current headset, so the new value belongs to A's
        // settings.
        controller.setBass(600);

        connect(stack, B);
        // Waits until B's settings are applied and the dynamics effect's post-EQ gain for channel
        // 0, band 0 reads 3.
        waitUntil(() -> B.equals(controller.getEqualizerState().getValue().macAddress)
                && controller.getEffects() != null && controller.getEffects().dynamicsProcessing != null
                && controller.getEffects().dynamicsProcessing.getPostEqBandByChannelIndex(0, 0).getGain() == 3f);
        assertEquals(300, controller.getEqualizerState().getValue().bassStrength);
        // A's 600 was saved under its address when the current headset changed.
        assertEquals(600, stored(A).bassStrength);

        // The notification's stop action.
        service.withIntent(new Intent(app, EqualizerService.class).setAction("stop_equalizer_foreground_Service")).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(shadowOf(notifications).getNotification(102));
    }

    private static DeviceEqualizerSettings stored(String mac) {
        // Linear scan by address; returns null when no entry matches.
        for (DeviceEqualizerSettings s : EqualizerStore.INSTANCE.getDeviceEqualizerSettings2().getValue()) {
            if (s.macAddress.equals(mac)) return s;
        }
        return null;
    }

    private static void connect(ShadowA2dpStack stack, String mac) {
        BluetoothCodecConfig sbc = HomeCodecTest.config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100);
        // Each headset connects on SBC 44.1 kHz with no other codecs listed.
        stack.connect(HomeCodecTest.bonded(mac, null), HomeCodecTest.status(sbc, sbc));
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 150 rounds, each a 50 ms sleep plus 100 ms of looper time. The loop stops as soon
        // as the condition holds, and the final assert fails if it never did.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) idle();
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
