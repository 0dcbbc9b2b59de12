/*
 * Takes a retrieved typeface, optionally restyles it, stores it on the shared FontHolder and
 * applies it to a weakly held TextView. If the view is attached to a window, the typeface goes
 * through a posted TypefaceApplier. Otherwise it is set at once, with any font variation settings
 * cleared first and restored after.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FontApplyCallback extends CoroutineScopes {
    public final FontHolder fontHolder;
    public final int style;
    public final int textStyle;
    public final WeakReference viewRef;

    public FontApplyCallback(FontHolder fontHolder, int i, int i8, WeakReference weakReference) {
        this.fontHolder = fontHolder;
        this.textStyle = i;
        this.style = i8;
        this.viewRef = weakReference;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        int i = this.textStyle;
        if (i != -1) {
            // A textStyle other than -1 is passed as the weight, and the value-2 bit of style
            // picks italic; for example, style 3 gives italic and style 1 does not.
            typeface = Typeface.create(typeface, i, (this.style & 2) != 0);
        }
        FontHolder fontHolder = this.fontHolder;
        // A disabled holder neither stores nor applies the typeface.
        if (fontHolder.enabled) {
            fontHolder.typeface = typeface;
            // The view may already be collected, and then only the holder keeps the typeface.
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                boolean attachedToWindow = textView.isAttachedToWindow();
                int i8 = fontHolder.textStyle;
                if (attachedToWindow) {
                    textView.post(new TypefaceApplier(textView, typeface, i8));
                    return;
                }
                FontSettings fontSettings = FontCompat.settings;
                String fontVariationSettings = textView.getFontVariationSettings();
                // Only a non-empty settings string is cleared here and later put back over the new
                // typeface.
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    FontCompat.setVariationSettings(textView, null);
                }
                textView.setTypeface(typeface, i8);
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    FontCompat.setVariationSettings(textView, fontVariationSettings);
                }
            }
        }
    }
}
