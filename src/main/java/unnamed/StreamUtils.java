/*
 * Static pass-throughs from Java call sites into kotlin.io (UTF-8 file append, reading a stream to
 * its end) and into the Sheets library's theme colour helpers, with no state of their own.
 */
package unnamed;

import android.content.Context;
import com.maxkeppeler.sheets.core.utils.ThemeExtKt;
import java.io.File;
import java.io.InputStream;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** kotlin.io file/stream helpers and the Sheets library's theme colour helpers (ThemeExtKt). */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static void appendText(File file, String text) {
        // The charset is fixed to UTF-8, whatever the platform default is.
        FilesKt.appendText(file, text, Charsets.UTF_8);
    }

    public static byte[] readFully(InputStream input) {
        // Reads until the stream ends; closing the stream is left to the caller.
        return ByteStreamsKt.readBytes(input);
    }

    public static int getThemeColor(Context context, int attr) {
        return ThemeExtKt.colorOfAttr(context, attr);
    }

    public static int resolveAttr(Context context, int... attrs) {
        return ThemeExtKt.colorOfAttrs(context, attrs);
    }

    /**
     * Same library call as resolveAttr, so both give the same colour for the same attributes.
     */
    public static int resolveColor(Context context, int... attrs) {
        return ThemeExtKt.colorOfAttrs(context, attrs);
    }

    public static Integer toColorOrNull(int color) {
        return ThemeExtKt.takeUnlessNotResolved(color);
    }

    /**
     * Same call as toColorOrNull; the two return equal results for any int.
     */
    public static Integer nullIfZero(int value) {
        return ThemeExtKt.takeUnlessNotResolved(value);
    }

    public static int applyAlpha(int color, float alpha) {
        return ThemeExtKt.withAlpha(color, alpha);
    }
}
