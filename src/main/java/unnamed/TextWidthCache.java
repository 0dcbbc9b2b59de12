/*
 * Caches the measured width and ascent of a text under a TextPaint whose style is applied by
 * setStyle. measureWidth recomputes only while the dirty flag is set. The flag starts true and is
 * set again whenever a non-null style is applied. The owner is held weakly and notified whenever
 * the style changes.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextWidthCache {
    public TextStyle style;
    public float width;
    public float ascent;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final TextPaint paint = new TextPaint(1);
    public final FontCallbackAdapter callback = new FontCallbackAdapter(this, 1);
    public boolean dirty = true;
    public WeakReference viewRef = new WeakReference((Object) null);

    public TextWidthCache(TextOwner viewRef) {
        this.viewRef = new WeakReference(viewRef);
    }

    public final float measureWidth(String text) {
        // The cache is not keyed by text. Once clean, a different string gets the old width back
        // until a new style marks the cache dirty.
        if (!this.dirty) {
            return this.width;
        }
        computeMetrics(text);
        return this.width;
    }

    public final void computeMetrics(String text) {
        TextPaint textPaint = this.paint;
        // A null text gives a width and ascent of 0. The ascent is stored as a positive value
        // because font metrics report it as negative.
        this.width = text == null ? 0.0f : textPaint.measureText((CharSequence) text, 0, text.length());
        this.ascent = text != null ? Math.abs(textPaint.getFontMetrics().ascent) : 0.0f;
        this.dirty = false;
    }

    public final void setStyle(TextStyle newStyle, Context context) {
        // Passing the same style instance does nothing, including no owner notification.
        if (this.style != newStyle) {
            this.style = newStyle;
            WeakReference weakReference = this.viewRef;
            if (newStyle != null) {
                TextPaint textPaint = this.paint;
                FontCallbackAdapter fontCallbackAdapter = this.callback;
                newStyle.applyMeasureState(context, textPaint, fontCallbackAdapter);
                TextOwner owner = (TextOwner) weakReference.get();
                if (owner != null) {
                    // Set between the two apply calls, so applyDrawState sees the owner's current
                    // drawable state on the paint.
                    textPaint.drawableState = owner.getState();
                }
                newStyle.applyDrawState(context, textPaint, fontCallbackAdapter);
                this.dirty = true;
            }
            // A null style still notifies the owner but leaves the paint and the dirty flag as
            // they were.
            TextOwner current = (TextOwner) weakReference.get();
            if (current != null) {
                current.onTextChanged();
                current.onStateChange(current.getState());
            }
        }
    }
}
