/*
 * Holds the layout settings of a PrecomputedText.Params so they can be compared, hashed and
 * printed. The constructor reads the paint, text direction, break strategy and hyphenation
 * frequency. equals compares individual paint attributes rather than Paint identity, and hashCode
 * and toString read the same paint attributes.
 */
package unnamed;

import android.graphics.Paint;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextPaintParams {
    /**
     * Kept as returned by getTextPaint; equals, hashCode and toString read its current attributes
     * on each call.
     */
    public final TextPaint paint;

    public final TextDirectionHeuristic textDirection;

    public final int breakStrategy;

    public final int hyphenationFrequency;

    public TextPaintParams(PrecomputedText.Params bid) {
        this.paint = bid.getTextPaint();
        this.textDirection = bid.getTextDirection();
        this.breakStrategy = bid.getBreakStrategy();
        this.hyphenationFrequency = bid.getHyphenationFrequency();
    }

    @Override
    public final boolean equals(Object o) {
        TextPaintParams that;
        if (o == this) return true;

        if (!(o instanceof TextPaintParams)) return false;

        that = (TextPaintParams) o;

        // The cheap int checks run before any paint attribute is read.
        if (
            this.breakStrategy != that.breakStrategy
            || this.hyphenationFrequency != that.hyphenationFrequency
        ) {
            return false;
        }
        Paint aPaint = this.paint;
        Paint bPaint = that.paint;

        // Font feature settings and typeface are compared null-tolerantly. Floats are compared
        // with ==, and locales through LocaleList.equals.
        return TextUtils.equals(aPaint.getFontFeatureSettings(), bPaint.getFontFeatureSettings())
                && aPaint.getLetterSpacing() == bPaint.getLetterSpacing()
                && aPaint.isElegantTextHeight() == bPaint.isElegantTextHeight()
                && aPaint.getFlags() == bPaint.getFlags()
                && aPaint.getTextSize() == bPaint.getTextSize()
                && aPaint.getTextScaleX() == bPaint.getTextScaleX()
                && aPaint.getTextSkewX() == bPaint.getTextSkewX()
                && aPaint.getTextLocales().equals(bPaint.getTextLocales())
                && (aPaint.getTypeface() == null
                    ? bPaint.getTypeface() == null
                    : aPaint.getTypeface().equals(bPaint.getTypeface())
            )
            && this.textDirection == that.textDirection;
    }

    @Override
    public final int hashCode() {
        // Eleven boxed values are hashed together; font feature settings, which equals compares,
        // are left out.
        Object[] data = new Object[11];
        Paint paint = this.paint;
        data[0] = paint.getTextSize();
        data[1] = paint.getTextScaleX();
        data[2] = paint.getTextSkewX();
        data[3] = paint.getLetterSpacing();
        data[4] = paint.getFlags();
        data[5] = paint.getTextLocales();
        data[6] = paint.getTypeface();
        data[7] = paint.isElegantTextHeight();
        data[8] = this.textDirection;
        data[9] = this.breakStrategy;
        data[10] = this.hyphenationFrequency;
        int hashCode = Objects.hash(data);
        return hashCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        Paint tbPaint = this.paint;

        sb.append("textSize=" + tbPaint.getTextSize());
        sb.append(", textScaleX=" + tbPaint.getTextScaleX());
        sb.append(", textSkewX=" + tbPaint.getTextSkewX());

        sb.append(", letterSpacing=" + tbPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + tbPaint.isElegantTextHeight());

        sb.append(", textLocale=" + tbPaint.getTextLocales());

        sb.append(", typeface=" + tbPaint.getTypeface());
        // Variation settings are printed, though equals does not compare them; flags and font
        // feature settings are not printed.
        sb.append(", variationSettings=" + tbPaint.getFontVariationSettings());

        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");

        return sb.toString();
    }
}
