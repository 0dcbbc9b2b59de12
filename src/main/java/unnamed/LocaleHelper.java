package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.LazyKt;

/**
 * The app's language: the saved tag ({@link AppPreferences#lang}; blank or {@link #SYSTEM_DEFAULT}
 * means the system language) applied to a context's resources.
 */
public final class LocaleHelper {
    public static final String SYSTEM_DEFAULT = "system";
    public static final LocaleHelper INSTANCE = new LocaleHelper();
    /**
     * The language tags the picker offers besides the system language: the languages the app's
     * texts exist in. Its resources hold one set of strings (res/values, in English) and no
     * translated values-xx folders, so English is the only one.
     */
    public static final kotlin.Lazy<List<String>> supportedLanguages =
            LazyKt.lazy(() -> Collections.singletonList(Locale.ENGLISH.getLanguage()));

    private LocaleHelper() {
    }

    /** The locale for a tag, or the system's first locale when the tag means "system". */
    public static Locale localeFor(String tag) {
        if (tag == null || tag.trim().isEmpty() || SYSTEM_DEFAULT.equals(tag)) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Locale.forLanguageTag(tag);
    }

    /**
     * Applies the given tag, or the saved one when tag is null, to the context's resources and as
     * the process default locale.
     */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context, String tag) {
        String chosen = tag != null ? tag : AppPreferences.lang.getValue();
        Locale locale = localeFor(chosen);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocales(new LocaleList(locale));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** A context whose resources use the saved language. */
    public static Context wrap(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocales(new LocaleList(localeFor(AppPreferences.lang.getValue())));
        return base.createConfigurationContext(configuration);
    }
}
