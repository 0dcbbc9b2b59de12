package unnamed;

import android.content.Context;
import androidx.core.content.ContextCompat;

/** androidx.core {@link ContextCompat#getColor} as compiled code calls it. */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
