/*
 * One Robolectric test of the in-app update started by SharedActivity. The ShadowUpdateFactory
 * shadow makes AppUpdateManagerFactory.create return the static FakeAppUpdateManager, so the
 * activity works against a fake whose state the test sets and reads. The test offers an immediate
 * update for version 1200, launches the app and expects the immediate flow to be showing.
 */
package com.jaltelin.bluetooth_codec_converter.ui.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The in-app update as SharedActivity starts it, against the update library's own fake store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InAppUpdateTest.ShadowUpdateFactory.class)
public class InAppUpdateTest {

    /**
     * Must be assigned before the app launches, because create hands out whatever this holds at
     * that moment.
     */
    static FakeAppUpdateManager store;

    /** The library's factory hands out the library's FakeAppUpdateManager (no store here). */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowUpdateFactory {
        @Implementation
        public static AppUpdateManager create(Context context) {
            return store;
        }
    }

    @Test
    public void anAvailableUpdateStartsTheImmediateFlow() {
        Context app = RuntimeEnvironment.getApplication();
        store = new FakeAppUpdateManager(app);
        store.setUpdateAvailable(1200, AppUpdateType.IMMEDIATE);
        // Cleared before the launch so the activity holds no update manager from earlier.
        SharedActivity.updateManagerHolder = null;
        assertFalse(store.isImmediateFlowVisible());

        HomeCodecTest.launch();
        // Runs the work the launch posted to the main looper, so the update check has run before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(store.isImmediateFlowVisible());
    }
}
