/*
 * Checks which services start after boot and after an associated headset appears, using the
 * intents Robolectric records for service starts. setUp turns the background and battery services
 * on and both equalizer flags off, so each test changes only the preferences it is about.
 * bootAndListStartedServices clears the record, sends the boot broadcast, runs the main looper so
 * the manifest receiver handles it, and drains the recorded intents into class names. The headset
 * test cannot settle its work by idling the main looper, so it polls with real sleeps.
 */
package com.jaltelin.bluetooth_codec_converter.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.companion.AssociationInfo;
import android.content.Intent;

import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;
import com.jaltelin.bluetooth_codec_converter.services.BatteryService;
import com.jaltelin.bluetooth_codec_converter.services.CompanionDevicePresenceService;
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppPreferences;
import unnamed.EqualizerPrefs;

/** The boot broadcast, delivered to the manifest's BootCompletedReceiver, starts the services the settings ask for. */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppPreferences.backgroundService.setValue(true);
        AppPreferences.batteryService.setValue(true);
        EqualizerPrefs.equalizerEnabled.setValue(false);
        EqualizerPrefs.equalizerServiceEnabled.setValue(false);
    }

    private List<String> bootAndListStartedServices() {
        // Drops intents recorded before this point, so only the boot's starts count.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper; without idling it, the receiver has not run
        // yet.
        ShadowLooper.idleMainLooper();
        return startedServices();
    }

    private List<String> startedServices() {
        List<String> started = new ArrayList<>();
        // getNextStartedService removes each intent as it returns it, so the list is in start
        // order and a later call sees only newer starts.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            started.add(i.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void bootStartsExactlyTheEnabledServices() {
        AppPreferences.runServicesOnlyWhenConnected.setValue(false);
        EqualizerPrefs.equalizerServiceEnabled.setValue(true);
        // Order matters: auto-switch, battery, then equalizer. The equalizer service starts on its
        // service flag, although the equalizer itself stays off from setUp.
        assertEquals(Arrays.asList(AutoSwitchService.class.getName(), BatteryService.class.getName(),
                EqualizerService.class.getName()), bootAndListStartedServices());
    }

    @Test
    public void withServicesOnlyWhenConnectedBootStartsNone() {
        // With this flag on, boot starts nothing and the services wait for a headset.
        AppPreferences.runServicesOnlyWhenConnected.setValue(true);
        assertEquals(new ArrayList<String>(), bootAndListStartedServices());
    }

    @Test
    public void aHeadsetAppearingStartsTheEnabledServices() throws Exception {
        AppPreferences.runServicesOnlyWhenConnected.setValue(true);
        // Built and created directly, so the test calls the presence callback itself.
        CompanionDevicePresenceService service = Robolectric.buildService(CompanionDevicePresenceService.class).create().get();
        shadowOf(app).clearStartedServices();
        // The system's record of the associated headset (its builder is not public API).
        Object builder = Class.forName("android.companion.AssociationInfo$Builder")
                .getConstructor(int.class, int.class, String.class).newInstance(1, 0, app.getPackageName());
        builder.getClass().getMethod("setDisplayName", CharSequence.class).invoke(builder, "Headset");
        service.onDeviceAppeared((AssociationInfo) builder.getClass().getMethod("build").invoke(builder));
        // The work runs on the application scope (IO dispatcher).
        List<String> started = new ArrayList<>();
        // Up to 50 polls of 100 ms (5 s) until both expected services show up; each poll appends
        // only the intents recorded since the last one.
        for (int n = 0; n < 50 && started.size() < 2; n++) {
            Thread.sleep(100);
            started.addAll(startedServices());
        }
        // No equalizer here, because setUp left its service flag off.
        assertEquals(Arrays.asList(AutoSwitchService.class.getName(), BatteryService.class.getName()), started);
    }
}
