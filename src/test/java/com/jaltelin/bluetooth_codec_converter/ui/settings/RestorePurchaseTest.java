/*
 * Robolectric tests of the Restore purchase row in Settings. restore opens Settings, taps the row
 * found by its title, looks the RestoreHelpBottomSheet up by its fragment tag and then polls until
 * the sheet's title equals the expected one, so both tests rely on the check ending inside the
 * polling window. The failure test leaves billing unanswered and expects the error title, message
 * and retry button with premium still off. The restore test feeds a purchase list to the app's
 * PurchaseBillingManager before the row is tapped and expects premium to turn on.
 */
package com.jaltelin.bluetooth_codec_converter.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppComponent;
import unnamed.AppPreferences;
import unnamed.ComponentOwner;
import unnamed.PurchaseBillingManager;
import unnamed.RestoreHelpBottomSheet;

/** Settings → Restore purchase: the help sheet checks the purchases: with no store here the check fails; a purchase in the store's answer is restored. */
@RunWith(RobolectricTestRunner.class)
public class RestorePurchaseTest {

    /** Opens Restore purchase from Settings and lets the check run until the sheet shows the given title. */
    private static RestoreHelpBottomSheet restore(SharedActivity activity, String title) throws Exception {
        RecyclerView list = HomeCodecTest.openSettings(activity);
        HomeCodecTest.row(list, activity.getString(R.string.restore_title)).performClick();
        // Runs the click's posted work so the sheet fragment has been added before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        RestoreHelpBottomSheet sheet = (RestoreHelpBottomSheet) activity.getSupportFragmentManager()
                .findFragmentByTag("RestoreHelpBottomSheet");
        assertNotNull(sheet);
        // The check waits for the billing answer (at most 15 s).
        for (int i = 0; i < 40 && !title.contentEquals(sheet.binding.tvTitle.getText()); i++) {
            // Each round sleeps 50 ms of real time and then advances the main looper's clock by
            // 500 ms, so 40 rounds cover 20 s of looper time, more than the 15 s the check may
            // wait; the loop stops as soon as the title matches.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // If the title never matched, this fails showing the last title the sheet had.
        assertEquals(title, sheet.binding.tvTitle.getText().toString());
        return sheet;
    }

    @Test
    public void restoreRowChecksAndReportsTheFailureWithoutPremium() throws Exception {
        AppPreferences.premium.setValue(false);
        SharedActivity activity = HomeCodecTest.launch().get();
        // Billing is unavailable here.
        RestoreHelpBottomSheet sheet = restore(activity, activity.getString(R.string.restore_state_error_title));
        assertEquals(activity.getString(R.string.restore_state_error_message), sheet.binding.tvMessage.getText().toString());
        assertEquals(activity.getString(R.string.action_retry), sheet.binding.btnPrimary.getText().toString());
        assertFalse(AppPreferences.premium.getValue());
    }

    @Test
    public void anAcknowledgedPurchaseIsRestoredAndMakesTheAppPaid() throws Exception {
        AppPreferences.premium.setValue(false);
        SharedActivity activity = HomeCodecTest.launch().get();
        // The store answers the purchase query (as after a reinstall) with the premium purchase, acknowledged earlier.
        PurchaseBillingManager billing = (PurchaseBillingManager) ((AppComponent) ((ComponentOwner) activity.getApplication())
                .component()).billingManagerProvider.get();
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(new Purchase("{\"productId\":\"premium_upgrade\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"tok-2\",\"acknowledged\":true}", "sig"));
        // The OK result and the list are handed straight to the manager's purchase-query callback
        // before restore runs, so the check can find this purchase.
        billing.onQueryPurchasesResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), purchases);

        restore(activity, activity.getString(R.string.restore_state_restored_title));
        // Restoring turned on the premium flag that the test cleared at its start.
        assertTrue(AppPreferences.premium.getValue());
    }
}
