/*
 * A ReplacementSpan that draws two chars from a rasterizer's store, in the store's typeface, in
 * place of its text range. getSize reads two short fields from the rasterizer's table, scales the
 * second by the paint's font height divided by the first, and caches the result in glyphWidth.
 * draw uses that cached width for the background rectangle, so getSize has to run first. draw also
 * picks a paint that reflects any other character styles on the same range, and restores the
 * paint's typeface afterwards.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class GlyphSpan extends ReplacementSpan {
  public final GlyphRasterizer rasterizer;
  public TextPaint spanPaint;
  /**
   * Holds -1 until getSize has measured the span.
   */
  public short glyphWidth;
  public float scale;
  public final Paint.FontMetricsInt fontMetrics;

  public GlyphSpan(GlyphRasterizer rasterizer) {
    super();
    fontMetrics = new Paint.FontMetricsInt();
    glyphWidth = -1;
    scale = 1f;
    c61.e(rasterizer, "rasterizer cannot be null");
    this.rasterizer = rasterizer;
  }

  @Override
  public final void draw(Canvas what, CharSequence cs, int start, int end,
      float x, int top, int y, int bottom, Paint paint) {
    Paint originalPaint = paint;
    TextPaint drawPaint = null;
    boolean isSpanned = cs instanceof Spanned;
    label0 : {
      if (isSpanned) {
        CharacterStyle[] sparr = ((Spanned) cs).getSpans(start, end, CharacterStyle.class);
        // When there is no span, or only this one, the incoming paint is used as is if it is a
        // TextPaint; otherwise a reused TextPaint copies it and every CharacterStyle applies its
        // draw state, so colors from other spans still show.
        if (sparr.length == 0 || (sparr.length == 1 && sparr[0] == this)) {
        if (paint instanceof TextPaint) {
          drawPaint = (TextPaint) paint;
        }
        } else {
          drawPaint = spanPaint;
          if (drawPaint == null) {
            drawPaint = new TextPaint();
            spanPaint = drawPaint;
          }
          drawPaint.set(paint);
          for (int i = 0; i < sparr.length; i++) {
            sparr[i].updateDrawState(drawPaint);
          }
        }
      } else {

        if (paint instanceof TextPaint) {
          drawPaint = (TextPaint) paint;
        }
      }
    }
    TextPaint result = drawPaint;
    // A bgColor of 0 means no background; color and style are saved and restored so the text drawn
    // next is not filled with the background color.
    if (result != null && drawPaint.bgColor != 0) {
      float right = x + glyphWidth;
      int curColor = drawPaint.getColor();
      Paint.Style curStyle = drawPaint.getStyle();
      drawPaint.setColor(drawPaint.bgColor);
      drawPaint.setStyle(Paint.Style.FILL);
      what.drawRect(x, top, right, bottom, drawPaint);
      drawPaint.setStyle(curStyle);
      drawPaint.setColor(curColor);
    }
    uv0.a().getClass();

    // Falls back to the caller's paint when it was not a TextPaint and no other styles applied.
    Paint paintToUse = drawPaint != null ? drawPaint : originalPaint;
    GlyphRasterizer rasterizer = this.rasterizer;
    DeviceStore store = rasterizer.store;
    Typeface drawTypeface = (Typeface) store.typeface;
    Typeface oldTypeface = paintToUse.getTypeface();
    paintToUse.setTypeface(drawTypeface);
    // Each glyph takes two chars in store.chars, so glyph 3 starts at char 6.
    int drawIndex = rasterizer.glyphIndex * 2;
    what.drawText((char[]) store.chars, drawIndex, 2, x, y, paintToUse);
    paintToUse.setTypeface(oldTypeface);
  }

  @Override
  public final int getSize(Paint paint, CharSequence cs, int start, int end,
      Paint.FontMetricsInt fm) {
    Paint.FontMetricsInt outFm = fontMetrics;
    paint.getFontMetricsInt(outFm);
    float fontHeight = Math.abs(outFm.descent - outFm.ascent) * 1f;
    GlyphRasterizer rasterizer = this.rasterizer;

    TableView table = rasterizer.getTable();
    int offset = table.fieldOffset(14);
    short unitsPerEm = offset != 0 ? ((ByteBuffer) table.buffer).getShort(offset + table.position) : 0;
    // Example: ascent -40 and descent 10 give a font height of 50; with 1000 in field 14 the scale
    // is 0.05, and an advance of 1200 gives a width of 60.
    scale = fontHeight / unitsPerEm;
    TableView table2 = rasterizer.getTable();
    int offset2 = table2.fieldOffset(14);
    if (offset2 != 0) {
      ((ByteBuffer) table2.buffer).getShort(offset2 + table2.position);
    }
    TableView table3 = rasterizer.getTable();
    int offset3 = table3.fieldOffset(12);
    short advanceWidth = offset3 != 0 ? ((ByteBuffer) table3.buffer).getShort(offset3 + table3.position) : 0;
    float drawWidth = scale * advanceWidth;
    // The cast truncates toward zero, so 60.9 becomes 60, and the result must fit in a short.
    glyphWidth = (short) (int) (0 + drawWidth);
    // Copies the paint's metrics into the caller's, so the line height matches the surrounding
    // text.
    if (fm != null) {
      fm.ascent = outFm.ascent;
      fm.descent = outFm.descent;
      fm.top = outFm.top;
      fm.bottom = outFm.bottom;
    }
    return glyphWidth;
  }
}
