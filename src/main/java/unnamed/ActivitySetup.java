package unnamed;

import android.app.Activity;

/**
 * Applies the chosen colour theme to an activity before its layout is inflated: the stored theme
 * preset (or the one given) selects the overlay style ThemeOverlay.App.&lt;preset&gt;; no preset,
 * or one without an overlay, keeps the manifest theme.
 */
public final class ActivitySetup {
    private ActivitySetup() {
    }

    public static void applyAppTheme(Activity activity, String preset) {
        String key = preset != null ? preset : AppPreferences.themePreset.getValue();
        if (key == null || key.isEmpty()) {
            return;
        }
        int style = activity.getResources().getIdentifier("ThemeOverlay.App." + key, "style", activity.getPackageName());
        if (style != 0) {
            activity.getTheme().applyStyle(style, true);
        }
    }
}
