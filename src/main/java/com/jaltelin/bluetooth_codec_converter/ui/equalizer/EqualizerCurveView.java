/*
 * Plots a list of gains as a line with rounded corners across the view's width, with a translucent
 * gradient fill beneath it. Each gain is placed at the centre of an equal-width column. setData
 * replaces the values and the vertical range, onSizeChanged builds the fill shader from the new
 * height, and onDraw rebuilds both paths from the current values on each pass. Nothing is drawn
 * until setData supplies a non-empty list.
 */
package com.jaltelin.bluetooth_codec_converter.ui.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ContextUtils;
import kotlin.collections.EmptyList;

public final class EqualizerCurveView extends View {

    /**
     * Gains to plot; this starts as an empty list, for which onDraw draws nothing.
     */
    public List<Float> values;

    /**
     * Vertical range: minValue maps to the bottom padding edge and maxValue to the top. Values
     * outside it are drawn beyond the padding, not clamped.
     */
    public float minValue;

    public float maxValue;

    /**
     * Vertical inset, 10 dp in pixels, kept free above and below the range.
     */
    public final float padding;

    @NonNull
    public final Paint linePaint;

    @NonNull
    public final Paint fillPaint;

    @NonNull
    public final Path linePath;

    @NonNull
    public final Path fillPath;

    public EqualizerCurveView(Context context) {
        this(context, null, 6);
    }

    public EqualizerCurveView(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    public EqualizerCurveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Bit 2 of defStyleAttr discards attrs (the one-argument constructor sets it by passing
        // 6); the superclass always gets 0.
        super(context, (defStyleAttr & 2) != 0 ? null : attrs, 0);

        linePaint = new Paint();
        int themeColor = ContextUtils.getColor(context, R.color.color_theme);

        linePaint.setColor(themeColor);
        linePaint.setStyle(Paint.Style.STROKE);
        // Stroke width and corner radius are in raw pixels, not scaled by density; the 60 px
        // corner effect rounds each joint of the polyline.
        linePaint.setStrokeWidth(6f);
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(new CornerPathEffect(60f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        values = EmptyList.INSTANCE;
        minValue = -1500f;
        maxValue = 1500f;

        linePath = new Path();
        fillPath = new Path();

        padding = 10f * getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        float canvasHeight;

        super.onDraw(canvas);

        if (values.isEmpty()) {
            return;
        }

        float w = getWidth();
        canvasHeight = getHeight();
        // Each value owns a column of width w / size and sits at its centre: with w = 1000 and 10
        // values, x runs 50, 150, ..., 950.
        float stepX = w / values.size();

        float effectiveHeight = canvasHeight - (padding * 2);

        linePath.reset();
        int size = values.size();

        for (int i = 0; i < size; i++) {
            float valDb = values.get(i);

            float px = (stepX / 2) + i * stepX;

            float valRange = maxValue - minValue;
            // Normalise and flip so larger values sit higher. With the default range, 0 gives norm
            // 0.5 and lands midway between the paddings, and 1500 lands at y = padding.
            float norm = (valDb - minValue) / valRange;
            float py = (1f - norm) * effectiveHeight + padding;

            if (i == 0) {
                linePath.moveTo(px, py);
            } else {

                linePath.lineTo(px, py);
            }
        }

        fillPath.reset();
        // The fill copies the line, drops to the bottom edge under the last point (w − stepX/2 is
        // exactly its x), then returns under the first point and closes the shape.
        fillPath.set(linePath);
        fillPath.lineTo(w - (stepX / 2f), canvasHeight);
        fillPath.lineTo(stepX / 2f, canvasHeight);
        fillPath.close();

        // The fill is drawn first so the stroke draws over its top edge.
        canvas.drawPath(fillPath, fillPaint);

        canvas.drawPath(linePath, linePaint);
    }

    public final void setData(int min, int max, @NonNull List<Integer> gains) {
        // Copies the boxed integers into a new float list, so later changes to gains do not reach
        // the view.
        ArrayList<Float> floatGains = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(gains, 10));
        Iterator iterator = gains.iterator();

        while (iterator.hasNext()) {
            int i = ((Number) iterator.next()).intValue();
            floatGains.add(((float) i));
        }

        this.values = floatGains;
        this.minValue = min;
        this.maxValue = max;
        this.invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Vertical gradient from the theme colour at the top of the view to transparent at its
        // bottom. It spans the full height h rather than the curve's extent, and it is rebuilt on
        // each size change because it depends on h.
        LinearGradient shader = new LinearGradient(
                0f, 0f, 0f, h,
                ContextUtils.getColor(this.getContext(), R.color.color_theme),
                this.getContext().getColor(android.R.color.transparent),
                Shader.TileMode.CLAMP);
        this.fillPaint.setShader(shader);
        // Alpha set after the shader still applies and makes the whole fill translucent.
        this.fillPaint.setAlpha(50);
    }
}
