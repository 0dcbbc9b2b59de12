package com.jaltelin.bluetooth_codec_converter.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;

/** Requests of automation apps, sent as broadcasts to the manifest's ExternalRequestReceiver. */
@RunWith(RobolectricTestRunner.class)
public class ExternalRequestReceiverTest {

    private static final String PROFILE_SWITCH = "com.jaltelin.bluetooth_codec_converter.REQUEST_PROFILE_SWITCH";
    private static final String PROFILE_NAME = "com.jaltelin.bluetooth_codec_converter.extra.PROFILE_NAME";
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

    @Test
    public void aProfileRequestWithoutAHeadsetIsAnsweredWithAToast() {
        requestProfile("Music");
        assertEquals(app.getString(R.string.toast_no_device_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestsAreIgnoredWhileTheSettingIsOff() {
        AppPreferences.automationAppEnabled.setValue(false);
        requestProfile("Music");
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withoutBluetoothPermissionTheUserIsTold() {
        shadowOf(app).denyPermissions(BLUETOOTH);
        requestProfile("Music");
        assertEquals(app.getString(R.string.alert_no_bluetooth_permission), ShadowToast.getTextOfLatestToast());
    }
}
