package unnamed;

/** androidx.core.graphics.ColorUtils calls in the argument order the app's views write them. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** Mixes {@code ratio} of {@code target} into {@code color} (0 keeps color, 1 gives target). */
    public static int blend(int color, float ratio, int target) {
        return androidx.core.graphics.ColorUtils.blendARGB(color, target, ratio);
    }

    /** Lays {@code foreground} (with its alpha) over {@code background}. */
    public static int blend(int foreground, int background) {
        return androidx.core.graphics.ColorUtils.compositeColors(foreground, background);
    }

    public static int withAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }
}
