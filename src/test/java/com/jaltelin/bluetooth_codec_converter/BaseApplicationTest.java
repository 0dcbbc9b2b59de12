/*
 * Checks two results of the application start that Robolectric runs from the manifest before each
 * test: the start banner in the log file under the app's files directory, and the default night
 * mode derived from the two theme preferences.
 */
package com.jaltelin.bluetooth_codec_converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startFromTheManifestWritesTheBannerToTheLogFile() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "app_logs.txt").toPath()),
                StandardCharsets.UTF_8);
        // The log text is the failure message, so a mismatch shows what was written.
        assertTrue(log, log.contains("========== App start v2.7.0 (1126) build=release sdk="));
    }

    @Test
    public void followingTheSystemWinsOverTheDarkFlag() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

        AppPreferences.followSystemTheme.setValue(false);
        AppPreferences.darkTheme.setValue(true);
        // Calling onCreate again reapplies the theme from the preferences as they are now.
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // Dark stays true and only follow-system changes, so the follow mode shows that this flag
        // takes precedence.
        AppPreferences.followSystemTheme.setValue(true);
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }
}
