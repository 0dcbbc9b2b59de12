package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import java.util.Locale;

import kotlin.text.StringsKt;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * RuStore app redirect logic.
 */
public abstract class RustoreRedirectHelper {
    /**
     * Gates the locale-based check. It is false by default, so until it is set only the flags and
     * the SIM or network country can cause a redirect.
     */
    public static final AtomicBoolean ruCheckEnabled = new AtomicBoolean(false);

    /**
     * Whether to redirect to the RuStore store page.
     *
     * <p>Enabled via the boolean flag {@code rustore_redirect}.
     */
    public static boolean shouldRedirectToRustore(Context context) {
        if (!AppConfig.getConfigComponent().getBoolean("rustore_redirect")) {
            return false;
        }

        // With this flag set, the redirect happens without looking at any country.
        if (AppConfig.getConfigComponent().getBoolean("rustore_redirect_by_country")) {
            return true;
        }

        // Every system lookup below is wrapped, so a throwing call yields null instead of
        // propagating.
        Object service;
        try {
            Object systemService = context.getSystemService("phone");
            service = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
        } catch (Throwable th) {
            service = new Failure2(th);
        }
        TelephonyManager manager = (TelephonyManager) (service instanceof Failure2 ? null : service);
        if (manager != null) {
            Object simCountryIso;
            try {
                simCountryIso = manager.getSimCountryIso();
            } catch (Throwable th) {
                simCountryIso = new Failure2(th);
            }
            String str = (String) (simCountryIso instanceof Failure2 ? null : simCountryIso);

            Object networkCountryIso;
            try {
                networkCountryIso = manager.getNetworkCountryIso();
            } catch (Throwable th2) {
                networkCountryIso = new Failure2(th2);
            }
            String str2 = (String) (networkCountryIso instanceof Failure2 ? null : networkCountryIso);

            // Either the SIM country or the network country matching "ru", ignoring case, is
            // enough.
            if (StringsKt.equals(str, "ru", true) || StringsKt.equals(str2, "ru", true)) {
                return true;
            }
        }

        if (!ruCheckEnabled.get()) {
            return false;
        }
        Object countryResult;
        try {
            countryResult = Resources.getSystem().getConfiguration().getLocales().get(0).getCountry();
        } catch (Throwable th3) {
            countryResult = new Failure2(th3);
        }
        String str3 = (String) (countryResult instanceof Failure2 ? null : countryResult);

        Object languageResult;
        try {
            languageResult = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        } catch (Throwable th4) {
            languageResult = new Failure2(th4);
        }
        String str4 = (String) (languageResult instanceof Failure2 ? null : languageResult);

        // The app's own locale setting, stored as a language tag. It gives no app language when
        // unset.
        String str5 = AppSettings2.appLocale.getValue();
        String appLanguage = str5 != null && !str5.isEmpty() ? Locale.forLanguageTag(str5).getLanguage() : null;

        // Any of the system locale country, the system language or the app language matching "ru"
        // leads to a redirect.
        return StringsKt.equals(str3, "ru", true) || StringsKt.equals(str4, "ru", true)
            || StringsKt.equals(appLanguage, "ru", true);
    }

    public static String getRustoreUrl() {
        String newURL = AppConfig.getConfigComponent().getString("rustore_url");
        // An empty configured value falls back to the built-in catalog address.
        if (newURL.length() == 0) {
            return "https://www.rustore.ru/catalog/app/com.example.app";
        }
        return newURL;
    }
}
