package unnamed;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The colour themes the settings' picker offers. The key is what AppPreferences.themePreset stores
 * and what ActivitySetup turns into the overlay ThemeOverlay.App.&lt;key&gt;; TEAL stands for a
 * stored key that matches none.
 */
public enum ColorTheme {
    TEAL("teal", R.string.color_theme_teal, R.color.color_theme_teal),
    BLUE("blue", R.string.color_theme_blue, R.color.color_theme_blue),
    PURPLE("purple", R.string.color_theme_purple, R.color.color_theme_purple),
    GREEN("green", R.string.color_theme_green, R.color.color_theme_green),
    ORANGE("orange", R.string.color_theme_orange, R.color.color_theme_orange),
    RED("red", R.string.color_theme_red, R.color.color_theme_red);

    public static final Companion Companion = new Companion();
    /** The themes in the order the picker lists them. */
    public static final List<ColorTheme> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final String key;
    public final int labelRes;
    public final int colorRes;

    ColorTheme(String key, int labelRes, int colorRes) {
        this.key = key;
        this.labelRes = labelRes;
        this.colorRes = colorRes;
    }

    /** The enum's companion, as Kotlin callers name it. */
    public static final class Companion {
        private Companion() {
        }
    }
}
