/*
 * Adapts font-loading callbacks for two kinds of target, chosen by mode. Mode 0 treats target as a
 * Chip and, once a font loads, sets its text again and asks for relayout. Any other mode treats
 * target as a TextWidthCache, marking it dirty and notifying its listener.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallbackAdapter extends FontCallback {
    public final int mode;
    public final Object target;

    public FontCallbackAdapter(Object target, int i) {
        super();
        this.mode = i;
        this.target = target;
    }

    @Override
    public final void onFailed(int reason) {
        switch (mode) {
            case 0:
                // A Chip target ignores load failures.
                break;
            default:
                TextWidthCache textWidthCache = (TextWidthCache) this.target;
                textWidthCache.dirty = true;
                // The listener is held through a weak reference and may be gone; in that case only
                // the dirty flag changes.
                TextWidthListener listener = (TextWidthListener) textWidthCache.viewRef.get();
                if (listener != null) {
                    listener.onTextWidthChanged();
                }
                break;
        }
    }

    @Override
    public final void onLoaded(Typeface tf, boolean fontResolvedSynchronously) {
        switch (mode) {
            case 0:
                Chip chip = (Chip) target;
                ChipBackground e = chip.e;
                // The background's custom text wins when hasCustomText is set; otherwise the
                // chip's current text is set again before layout and redraw are requested.
                chip.setText(e.hasCustomText ? e.customText : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // Fonts resolved synchronously cause no notification; only asynchronous results
                // mark the cache dirty.
                if (!fontResolvedSynchronously) {
                    TextWidthCache textWidthCache = (TextWidthCache) this.target;
                    textWidthCache.dirty = true;
                    TextWidthListener listener = (TextWidthListener) textWidthCache.viewRef.get();
                    if (listener != null) {
                        listener.onTextWidthChanged();
                    }
                }
        }
    }
}
