/*
 * Wraps ResourcesCompat font loading in static methods; load and loadFont make the identical call,
 * and the private constructor stops instantiation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;

/** androidx.core ResourcesCompat.getFont. */
public final class FontLoader {
    private FontLoader() {
    }

    public static Typeface load(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }

    public static Typeface loadFont(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
