/*
 * Starts SharedActivity with the intent the package manager gives for launching this app, as a
 * phone would. With onboarding not done, the activity forwards to OnboardingActivity and finishes.
 * With onboarding done, it shows the home destination and a visible bottom bar with several tabs.
 */
package com.jaltelin.bluetooth_codec_converter.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.ibrahimsn.lib.SmoothBottomBar;
import unnamed.AppPreferences;

/** The app started from the launcher intent, as a phone starts it. */
@RunWith(RobolectricTestRunner.class)
public class SharedActivityStartTest {

    private static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager returns this intent only for a package with an activity matching
        // MAIN/LAUNCHER.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher activity", intent);
        return intent;
    }

    @Test
    public void firstLaunchOpensOnboarding() {
        AppPreferences.onboardingCompleted.setValue(false);
        // Only create() runs here, so the redirect and the finish both have to happen during
        // onCreate.
        SharedActivity activity = Robolectric.buildActivity(SharedActivity.class, launcherIntent()).create().get();

        // This reads the intent the activity passed to startActivity. If nothing was started it is
        // null, and the next line fails.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchShowsTheHomeScreen() {
        AppPreferences.onboardingCompleted.setValue(true);

        // setup() runs create, start and resume, so the nav host has shown its start destination.
        SharedActivity activity = Robolectric.buildActivity(SharedActivity.class, launcherIntent()).setup().get();

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.new_host_fragment);
        assertEquals(R.id.bluetooth_fragment, host.getNavController().getCurrentDestination().getId());
        SmoothBottomBar bar = activity.findViewById(R.id.bottom_navigation_view);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar must offer more than one tab; AppsFragmentTest taps its right half to reach
        // settings.
        assertTrue(bar.getItems().size() > 1);
    }
}
