package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.RemoteViews;
import androidx.core.content.ContextCompat;

import com.jaltelin.bluetooth_codec_converter.R;

/** androidx.core {@link ContextCompat#getColor} as compiled code calls it, and the widget rows' name binding. */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Binds a preset row's name: the active or loading row in the theme colour, the others in the
     * text colour of the widget's theme; the loading row's name is set in italics.
     */
    public static void bindPresetView(Context context, RemoteViews views, String name, boolean highlighted,
                                      boolean loading, boolean darkTheme) {
        SpannableString text = new SpannableString(name);
        if (loading) {
            text.setSpan(new StyleSpan(Typeface.ITALIC), 0, text.length(), 0);
        }
        views.setTextViewText(R.id.tv_eq_preset_name, text);
        int color = highlighted ? R.color.color_theme : darkTheme ? android.R.color.white : R.color.primary_color_text;
        views.setTextColor(R.id.tv_eq_preset_name, getColor(context, color));
    }
}
