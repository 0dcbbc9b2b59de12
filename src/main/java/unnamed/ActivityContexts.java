package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

/**
 * Runs before an activity's base context is attached: the app language chosen in the settings
 * (a language tag; empty follows the system) becomes the application locale, so the context
 * AppCompat attaches carries it.
 */
public final class ActivityContexts {
    private ActivityContexts() {
    }

    public static void prepare(Activity activity) {
        String tag = AppSettings2.appLocale.getValue();
        LocaleListCompat wanted = tag == null || tag.isEmpty()
                ? LocaleListCompat.getEmptyLocaleList() : LocaleListCompat.forLanguageTags(tag);
        if (!wanted.toLanguageTags().equals(AppCompatDelegate.getApplicationLocales().toLanguageTags())) {
            AppCompatDelegate.setApplicationLocales(wanted);
        }
    }
}
