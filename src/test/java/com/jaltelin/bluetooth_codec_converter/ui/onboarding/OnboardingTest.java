/*
 * Launches OnboardingActivity as a fresh install would and checks its pages and end state. With
 * premium off the pager has three pages; tapping through them stores the onboarding flag, finishes
 * the activity and starts SharedActivity with the from-onboarding extra. With premium owned there
 * are two pages, and each permission row shows whether its permission was granted before launch.
 * open() runs the full lifecycle and drains the main looper.
 */
package com.jaltelin.bluetooth_codec_converter.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/** The onboarding as a fresh install opens it. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private static OnboardingActivity open() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void walkingThePagesStoresTheFlagAndReturnsToTheHomeScreen() throws Exception {
        AppPreferences.onboardingCompleted.setValue(false);
        AppPreferences.premium.setValue(false);
        OnboardingActivity activity = open();
        // Three pages when premium is not owned; the second test sees one fewer.
        assertEquals(3, activity.pagerAdapter.getItemCount());

        // The last page stores the flag off the main thread, then closes the screen.
        for (int step = 0; step < 200 && !activity.isFinishing(); step++) {
            // Each round clicks the primary button when it is shown, otherwise skip. The 200-round
            // cap ends the loop if the activity never finishes.
            View primary = activity.findViewById(R.id.btn_primary);
            (primary.isShown() ? primary : activity.findViewById(R.id.btn_skip)).performClick();
            // Idle, real sleep, idle again: the sleep lets the off-main-thread flag write finish,
            // and the second idle runs what it posts back, such as the finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertTrue(AppPreferences.onboardingCompleted.getValue());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharedActivity.class.getName(), next.getComponent().getClassName());
        // The extra tells SharedActivity it was reached from onboarding.
        assertTrue(next.getBooleanExtra("extra_from_onboarding", false));
    }

    @Test
    public void ownedPremiumLeavesThePremiumPageOutAndGrantedPermissionsShowAsGranted() {
        AppPreferences.premium.setValue(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        OnboardingActivity activity = open();
        // Premium is cleared right after open(), yet the count below is still 2, so the pages are
        // decided when the activity is created.
        AppPreferences.premium.setValue(false);

        assertEquals(2, activity.pagerAdapter.getItemCount());
        TextView bluetooth = activity.findViewById(R.id.action_bluetooth);
        TextView notifications = activity.findViewById(R.id.action_notifications);
        assertEquals(activity.getString(R.string.onboarding_perm_granted), bluetooth.getText().toString());
        // Only the Bluetooth permissions were granted, so the notifications row still offers to
        // grant.
        assertEquals(activity.getString(R.string.onboarding_perm_grant), notifications.getText().toString());
    }
}
