/*
 * Supplies a theme color int from the context, picked by mode: 0 gives the background color, 1 and
 * every other unlisted mode give colorOnSurface, and 2 gives a highlight color.
 */
package unnamed;

import android.content.Context;

import com.jaltelin.bluetooth_codec_converter.R;

public final class ThemeColorSupplier extends Lambda implements Supplier {
    public final int mode;
    public final Context context;

    public ThemeColorSupplier(Context context, int mode) {
        super(0);
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                return Integer.valueOf(StreamUtils.getThemeColor(context, android.R.attr.colorBackground));
            case 1:
                return Integer.valueOf(StreamUtils.getThemeColor(context, R.attr.colorOnSurface));
            case 2:
                Integer highlight = StreamUtils.toColorOrNull(StreamUtils.resolveAttr(context, R.attr.sheetsHighlightColor));
                // If sheetsHighlightColor yields no color, the fallback is the color resolved from
                // sheetsPrimaryColor and colorPrimary, passed through applyAlpha with 0.06.
                return highlight != null ? highlight : Integer.valueOf(StreamUtils.applyAlpha(StreamUtils.resolveAttr(context, R.attr.sheetsPrimaryColor, R.attr.colorPrimary), 0.06f));
            default:
                // Any mode other than 0, 1 or 2 falls back to the same colorOnSurface result as
                // mode 1.
                return Integer.valueOf(StreamUtils.getThemeColor(context, R.attr.colorOnSurface));
        }
    }
}
