/*
 * Opens the premium screen from the home card before each test, with premium off and the price
 * texts loaded. One test taps buy while the billing library reaches no store; the other turns the
 * premium preference on and expects the app to leave the screen. current() reads the nav host's
 * shown destination, and screen() flattens every shown text into one string. waitUntil()
 * alternates main-looper idles with real sleeps so asynchronous work, such as billing setup and
 * config defaults, can finish. @After clears premium so the paid state does not carry into other
 * tests.
 */
package com.jaltelin.bluetooth_codec_converter.ui.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.android.billingclient.api.BillingClient;
import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.PremiumCelebrationSheet;
import unnamed.ViewBinder;

/** The home premium card opens the premium screen; buying there with no store, and the paid state. */
@RunWith(RobolectricTestRunner.class)
public class PremiumScreenTest {
    private SharedActivity activity;

    @Before
    public void openPremiumScreen() throws Exception {
        AppPreferences.premium.setValue(false);
        Context app = RuntimeEnvironment.getApplication();
        activity = HomeCodecTest.launch().get();
        // The home destination must be current before its binding's premium button can be clicked.
        waitUntil(() -> current() instanceof BluetoothFragment);
        BluetoothFragment home = (BluetoothFragment) current();
        home.requireBinding().buttonGetPremium.performClick();
        waitUntil(() -> current() instanceof PremiumFragment);
        // The price texts are Remote Config's in-app defaults.
        waitUntil(() -> screen().contains("USD$ 7.99") && screen().contains("Full price: US$ 15.99")
                && screen().contains(app.getString(R.string.premium_ends_soon)));
    }

    @After
    public void unpaid() {
        // Premium lives in the shared AppPreferences, which outlast the test.
        AppPreferences.premium.setValue(false);
    }

    @Test
    public void buyingWithNoStoreShowsTheCheckFailedMessageOncePerSecond() throws Exception {
        // The Play billing library reaches no store here: its setup answers BILLING_UNAVAILABLE.
        waitUntil(() -> activity.billingHelper.getSetupResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
        // Zeroing the static last-click time lets the first tap through the one-second throttle
        // whatever clicked before. The second tap, right after, falls inside it.
        ViewBinder.lastClickTime = 0L;
        View buy = activity.findViewById(R.id.get_premium_btn);
        buy.performClick();
        buy.performClick();
        // Both taps are handled before the toast checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.restore_state_error_title), ShadowToast.getTextOfLatestToast());
        // The second tap came within a second: throttled.
        assertEquals(1, ShadowToast.shownToastCount());
        // A failed check grants nothing.
        assertFalse(AppPreferences.premium.getValue());
    }

    @Test
    public void storedEntitlementShowsPaidAndLeavesTheScreen() throws Exception {
        // The entitlement PurchaseBillingManager stores once a purchase is acknowledged, set by the test.
        AppPreferences.premium.setValue(true);
        // Turning premium on while the screen is open navigates back to home and adds a
        // PremiumCelebrationSheet.
        waitUntil(() -> current() instanceof BluetoothFragment);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PremiumCelebrationSheet));
        // The home card is hidden in the paid state.
        waitUntil(() -> ((BluetoothFragment) current()).requireBinding().layoutGetPremium.getVisibility() == View.GONE);
    }

    /**
     * new_host_fragment is the activity's nav host; its primary child is the shown destination.
     */
    private Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.new_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private String screen() {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Depth-first walk adding each shown TextView's text plus " | ". Buttons are TextViews, so
     * their labels count. A hidden view stops the walk for its whole subtree, because isShown() is
     * false for children of a hidden parent.
     */
    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Lets the main looper and the app's threads run until the condition holds (5 s at most). */
    private void waitUntil(BooleanSupplier condition) throws Exception {
        // 100 rounds with 50 ms sleeps give the five-second cap. The condition is checked after
        // each idle, so a condition that already holds returns with no sleep.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        // The failure message carries the current screen text.
        assertTrue("not reached; on screen: " + screen(), false);
    }
}
