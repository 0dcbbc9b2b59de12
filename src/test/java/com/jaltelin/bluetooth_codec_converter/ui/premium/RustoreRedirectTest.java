/*
 * Checks when the app sends purchases to an external store page instead of Play billing, and the
 * UI paths that follow. publish() writes the three config keys into RemoteConfigServer's values,
 * then has the client fetch and activate them, so the next shouldRedirectToRustore call sees the
 * new flags. The country inputs come from the telephony shadow, and the language from the app
 * locale setting. The banner test follows the home banner, its close button and the premium buy
 * button to the configured URL. The onboarding test checks that, without a reachable store,
 * unlocking reports the failed check.
 */
package com.jaltelin.bluetooth_codec_converter.ui.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.tasks.Tasks;
import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;
import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.AppSettings2;
import unnamed.InfoSheet;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigManager;
import unnamed.RemoteConfigServer;
import unnamed.RustoreRedirectHelper;

/** The RuStore redirect decision from Remote Config and the country, its banner, and the onboarding purchase. */
@RunWith(RobolectricTestRunner.class)
public class RustoreRedirectTest {
    /**
     * The Robolectric application, used for the telephony service and the redirect checks.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Before each test: onboarding is marked done so a launch lands on home, and premium and the
     * banner flag are off. Any start-up config fetch is waited out so it cannot activate values
     * over the ones publish() sets.
     */
    @Before
    public void startUpFetchDone() throws Exception {
        AppPreferences.onboardingCompleted.setValue(true);
        AppPreferences.premium.setValue(false);
        AppPreferences.showRuStore.setValue(false);
        while (RemoteConfigManager.fetchTask != null && !RemoteConfigManager.fetchTask.isComplete()) Thread.sleep(20);
    }

    /** The run publishes the RuStore values; the app fetches and activates them. */
    private static void publish(String redirect, String byCountry) throws Exception {
        // The two flags arrive as strings, and rustore_url is where the banner and the buy sheet
        // must send the user.
        RemoteConfigServer.values.put("rustore_redirect", redirect);
        RemoteConfigServer.values.put("rustore_redirect_by_country", byCountry);
        RemoteConfigServer.values.put("rustore_url", "https://rustore.example/app");
        RemoteConfig client = RemoteConfigManager.client();
        Thread.sleep(2);
        // Fetches at once from RemoteConfigServer's values; activate() must report true before the
        // test reads the flags.
        client.fetchHandler.fetchIfCacheExpired(Tasks.forResult(null), 0L, new HashMap<>());
        assertTrue(client.activate().getResult());
    }

    @Test
    public void redirectNeedsTheFlagThenARussianSimOrNetworkOrWithNoBillingARussianLanguage() throws Exception {
        // Start: German SIM and network, app language "ru", locale check off, rustore_redirect on
        // and by-country off. No redirect, because neither country is Russian.
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setSimCountryIso("de");
        phone.setNetworkCountryIso("de");
        AppSettings2.appLocale.setValue("ru");
        RustoreRedirectHelper.ruCheckEnabled.set(false);
        publish("true", "false");
        assertFalse(RustoreRedirectHelper.shouldRedirectToRustore(app));
        // An uppercase "RU" network country alone is enough, so the comparison ignores case.
        phone.setNetworkCountryIso("RU");
        assertTrue(RustoreRedirectHelper.shouldRedirectToRustore(app));
        phone.setNetworkCountryIso("de");
        // Billing unavailable flags the locale check: the app's own language counts then.
        RustoreRedirectHelper.ruCheckEnabled.set(true);
        // With the locale check on, the "ru" app language redirects although SIM and network are
        // German.
        assertTrue(RustoreRedirectHelper.shouldRedirectToRustore(app));
        AppSettings2.appLocale.setValue("");
        // An empty app locale fails the language check, and both countries are German, so no
        // redirect.
        assertFalse(RustoreRedirectHelper.shouldRedirectToRustore(app));
        // rustore_redirect_by_country redirects whatever the country; rustore_redirect off never does.
        publish("true", "true");
        // With by-country on, the German countries and empty locale still redirect.
        assertTrue(RustoreRedirectHelper.shouldRedirectToRustore(app));
        // A Russian SIM, yet rustore_redirect off wins over both by-country and the country.
        phone.setSimCountryIso("ru");
        publish("false", "true");
        assertFalse(RustoreRedirectHelper.shouldRedirectToRustore(app));
    }

    @Test
    public void bannerAndBuyButtonLeadToTheRustoreUrlAndTheBannerCloses() throws Exception {
        // Both flags are on, so the banner shows whatever the device's country.
        publish("true", "true");
        SharedActivity activity = HomeCodecTest.launch().get();
        shadowOf(Looper.getMainLooper()).idle();
        View banner = activity.findViewById(R.id.rustore_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Clearing the started activities makes the next one read the banner's launch.
        shadowOf(activity).clearNextStartedActivities();
        banner.performClick();
        assertEquals("https://rustore.example/app", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.rustore_banner_close).performClick();
        // Closing hides the banner at once, with no looper idle needed.
        assertEquals(View.GONE, banner.getVisibility());
        // On the premium screen the buy button offers the RuStore page instead of the Play flow.
        waitUntil(() -> current(activity) instanceof BluetoothFragment);
        ((BluetoothFragment) current(activity)).requireBinding().buttonGetPremium.performClick();
        waitUntil(() -> current(activity) instanceof PremiumFragment);
        // With the redirect on, the buy tap opens an InfoSheet instead of the billing flow.
        activity.findViewById(R.id.get_premium_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // reduce keeps the last InfoSheet in the fragment list, in case an earlier one is still
        // attached.
        InfoSheet sheet = (InfoSheet) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InfoSheet).reduce((a, b) -> b).get();
        assertEquals(activity.getString(R.string.rustore_redirect_title), sheet.title);
        // Invoking the sheet's positive action directly stands in for its button.
        sheet.positiveAction.invoke();
        assertEquals("https://rustore.example/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static Fragment current(SharedActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.new_host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Unlike PremiumScreenTest's version, the condition is checked before each idle, and the final
     * check has no message. After 100 rounds, about 5 s, the assertion fails.
     */
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void onboardingUnlockWithNoStoreShowsTheCheckFailedMessage() throws Exception {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Billing setup must finish as unavailable before the unlock tap, or the failure message
        // would not yet apply.
        waitUntil(() -> activity.billingHelper.getSetupResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
        View unlock = null;
        // The unlock button is searched for on up to three pages, moving to the next page only
        // after the first. The loop stops once the button is found and shown.
        for (int page = 0; page < 3 && (unlock == null || !unlock.isShown()); page++) {
            if (page > 0) activity.goToNextPage();
            shadowOf(Looper.getMainLooper()).idle();
            unlock = activity.findViewById(R.id.btn_unlock_premium);
        }
        unlock.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no store, unlocking shows the same check-failed message as the premium screen and
        // grants nothing.
        assertEquals(activity.getString(R.string.restore_state_error_title), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.premium.getValue());
    }
}
