// Test-only Robolectric plug-in: before each test, clears the static state that outlives a test's application
// (AndroidX's application view-model factory holds the first test's app; the stand-ins' @Resetter methods are
// not run for shadows named in robolectric.properties).
package com.jaltelin.bluetooth_codec_converter.shadows;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class TestStateReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowSystemDumps.resetDumps();
        ShadowAudioLoopback.reset();
    }
}
