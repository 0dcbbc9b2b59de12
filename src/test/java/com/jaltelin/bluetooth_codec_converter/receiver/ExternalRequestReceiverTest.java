/*
 * Sends the external profile-switch broadcast and checks the answer. The answer is the named
 * profile's codec and volume, a toast when the profile, the headset or the Bluetooth permissions
 * are missing, or nothing while the automation setting is off. setUp turns the setting on and
 * grants both Bluetooth permissions, and the permission test denies them again. headsetAndProfile
 * wires the A2DP proxy, makes the app's repository listen, connects a headset, waits until the
 * repository sees it, then saves one profile. Each request advances the main looper past the
 * receiver's delay, and the apply test then polls the shadow's recorded preferences.
 */
package com.jaltelin.bluetooth_codec_converter.receiver;

import static com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.bonded;
import static com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.config;
import static org.junit.Assert.assertEquals;
import static com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.bonded;
import static com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.config;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppComponent;
import unnamed.AppPreferences;
import unnamed.BluetoothCodecRepository;
import unnamed.ComponentOwner;
import unnamed.ProfileCodecSettings;

/** Requests of automation apps, sent as broadcasts to the manifest's ExternalRequestReceiver. */
@RunWith(RobolectricTestRunner.class)
public class ExternalRequestReceiverTest {

    private static final String PROFILE_SWITCH = "com.jaltelin.bluetooth_codec_converter.REQUEST_PROFILE_SWITCH";
    private static final String PROFILE_NAME = "com.jaltelin.bluetooth_codec_converter.extra.PROFILE_NAME";
    /**
     * Both runtime Bluetooth permissions, granted in setUp and denied in the permission test.
     */
    private static final String[] BLUETOOTH = {"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppPreferences.automationAppEnabled.setValue(true);
        shadowOf(app).grantPermissions(BLUETOOTH);
    }

    private void requestProfile(String name) {
        app.sendBroadcast(new Intent(PROFILE_SWITCH).putExtra(PROFILE_NAME, name));
        // The receiver applies the profile 1.5 s after the request.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** A bonded headset on SBC that also takes AAC, connected to the stand-in stack; a saved profile "Movies" (AAC 48 kHz, volume 9). */
    private ShadowA2dpStack headsetAndProfile() throws InterruptedException {
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        // The default adapter returns this proxy when A2DP is asked for, so the app gets the
        // object whose shadow the test controls.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        // The app's start (home screen, auto-switch service, tile) has the repository listening before a headset connects.
        BluetoothCodecRepository repository = (BluetoothCodecRepository) ((AppComponent) ((ComponentOwner) app).component()).bluetoothRepositoryProvider.get();
        repository.registerReceivers();
        BluetoothDevice headset = bonded("00:11:22:33:44:55", null);
        // Both codecs serve as local and selectable capabilities, and SBC at 44.1 kHz is the
        // current config.
        List<BluetoothCodecConfig> caps = Arrays.asList(config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100),
                config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, BluetoothCodecConfig.SAMPLE_RATE_44100 | BluetoothCodecConfig.SAMPLE_RATE_48000));
        ShadowA2dpStack stack = Shadow.extract(a2dp);
        stack.connect(headset, new BluetoothCodecStatus(caps.get(0), caps, caps));
        // The repository records the connection in the background; a request is answered once it knows the headset.
        for (int i = 0; i < 250 && repository.getConnectedDevice() == null; i++) {
            // Up to 250 rounds of 20 ms (about 5 s); idling runs main-thread callbacks while the
            // sleep gives background work time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AppPreferences.profileCodecSettings.setValue(Collections.singletonList(new ProfileCodecSettings("Movies",
                BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, "AAC", BluetoothCodecConfig.SAMPLE_RATE_48000,
                BluetoothCodecConfig.BITS_PER_SAMPLE_16, BluetoothCodecConfig.CHANNEL_MODE_STEREO, 0L, 9, "")));
        return stack;
    }

    @Test
    public void aProfileRequestAppliesTheNamedProfilesCodecThenItsVolume() throws Exception {
        ShadowA2dpStack stack = headsetAndProfile();
        // An upper-case request for the profile saved as Movies, so the name has to match without
        // regard to case.
        requestProfile("MOVIES");
        // Waits up to 400 rounds, each a 20 ms sleep plus 50 ms of looper time, for the first
        // preference to reach the stack.
        for (int i = 0; i < 400 && stack.getPreferences().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The last preference sent is the one checked.
        BluetoothCodecConfig applied = stack.getPreferences().get(stack.getPreferences().size() - 1);
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, applied.getCodecType());
        assertEquals(BluetoothCodecConfig.SAMPLE_RATE_48000, applied.getSampleRate());
        // The profile's volume 9 ends up on the music stream.
        assertEquals(9, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void anUnknownProfileNameIsAnsweredWithAToast() throws Exception {
        ShadowA2dpStack stack = headsetAndProfile();
        // Podcasts matches no saved profile, so a toast answers and no preference reaches the
        // stack.
        requestProfile("Podcasts");
        assertEquals("No profile found with this name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stack.getPreferences().size());
    }

    @Test
    public void aProfileRequestWithoutAHeadsetIsAnsweredWithAToast() {
        // Without headsetAndProfile no headset is connected, so the no-device toast answers.
        requestProfile("Music");
        assertEquals(app.getString(R.string.toast_no_device_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestsAreIgnoredWhileTheSettingIsOff() {
        AppPreferences.automationAppEnabled.setValue(false);
        // With the setting off, not even a toast is shown.
        requestProfile("Music");
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withoutBluetoothPermissionTheUserIsTold() {
        // Denying the permissions that setUp granted turns the answer into the permission alert.
        shadowOf(app).denyPermissions(BLUETOOTH);
        requestProfile("Music");
        assertEquals(app.getString(R.string.alert_no_bluetooth_permission), ShadowToast.getTextOfLatestToast());
    }
}
