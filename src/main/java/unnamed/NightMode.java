package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

/** AppCompat's default night mode (-1 follow system, 1 no, 2 yes). */
public final class NightMode {
    private NightMode() {
    }

    public static void setMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
