/*
 * Draws a left-to-right slider whose filled segment grows from the start of the track to the
 * thumb, and turns drags into values. setValue is the single entry point for the value: it clamps
 * to [valueFrom, valueTo] and, when stepSize is positive, rounds to a multiple of stepSize counted
 * from valueFrom. Touches go first to a gesture detector. DOWN and MOVE then set tracking, map the
 * touch x onto the range through setValue and report the result. UP and CANCEL share one path that
 * ends tracking and notifies the stop listener without changing the value.
 */
package com.jaltelin.bluetooth_codec_converter.ui.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltelin.bluetooth_codec_converter.R;

import unnamed.Callback2;
import unnamed.ColorUtils;
import unnamed.ContextUtils;
import unnamed.RangeUtils;
import unnamed.SliderDoubleTapListener;
import unnamed.SuspendFunction2;

import kotlin.math.MathKt;

public final class HorizontalEqualizerSeekBar extends View {

    /**
     * Step used by setValue, 10 by default; zero or a negative step disables rounding.
     */
    public float stepSize;

    public final float trackHeight;
    public float value;

    @NonNull
    public final Paint trackPaint, activePaint, thumbPaint;

    @NonNull
    public final Paint tickPaint, pressedPaint, highlightPaint, shadowPaint;

    @NonNull
    public final RectF highlightRect;

    @NonNull
    public final RectF trackRect;

    /**
     * Set on DOWN or MOVE and cleared on UP or CANCEL; it drives the halo drawn around the thumb.
     */
    public boolean tracking;

    /**
     * Upper bound, 1000 by default, with valueFrom defaulting to 0. Changing either bound leaves
     * value as it is until setValue runs again.
     */
    public float valueTo;

    /**
     * Radius of the three dot ticks, 1.6 dp in pixels.
     */
    public final float tickRadius;

    /**
     * Called with the value and true after every DOWN and MOVE, never from UP or CANCEL.
     */
    @Nullable
    public SuspendFunction2 onChangeListener;

    public float valueFrom;

    /**
     * Track inset from each side: 8 dp plus the thumb radius, for example 36 px at density 2. It
     * is also the halo radius and half the minimum height.
     */
    public final float horizontalPadding;

    /**
     * Called on both UP and CANCEL.
     */
    @Nullable
    public Callback2 onStopTrackingListener;

    @NonNull
    public final GestureDetector gestureDetector;

    public final float thumbRadius;

    public final int themeColor;

    public HorizontalEqualizerSeekBar(@NonNull Context context) {
        this(context, null, 6);
    }

    public HorizontalEqualizerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    public HorizontalEqualizerSeekBar(@NonNull Context context,
                                      @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        // Bit 2 of defStyleAttr discards attrs: the one-argument constructor passes 6 to set it,
        // and the two-argument one passes 4 to keep attrs.
        super(context, (defStyleAttr & 2) != 0 ? null : attrs, 0);

        valueTo = 1000f;
        stepSize = 10f;

        float density = getResources().getDisplayMetrics().density;

        thumbRadius = 10f * density;
        trackHeight = 5f * density;
        tickRadius = 1.6f * density;
        horizontalPadding = 8f * density + thumbRadius;

        themeColor = ContextUtils.getColor(context, R.color.color_theme);
        int shimmerColor = ContextUtils.getColor(context, R.color.color_shimmer);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(shimmerColor);
        trackPaint.setStyle(Paint.Style.FILL);

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setStyle(Paint.Style.FILL);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int tickColor = ColorUtils.withAlpha(themeColor, 70);
        tickPaint.setColor(tickColor);
        tickPaint.setStyle(Paint.Style.FILL);

        pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int pressedColor = ColorUtils.withAlpha(themeColor, 50);
        pressedPaint.setColor(pressedColor);
        pressedPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightRect = new RectF();
        trackRect = new RectF();

        value = 0f;

        valueFrom = 0f;
        tracking = false;

        // Every enabled touch event is offered to this detector before the slider's own handling.
        gestureDetector = new GestureDetector(context, new SliderDoubleTapListener(this, 1));

        setLayerType(LAYER_TYPE_HARDWARE, null);

        int highlightCol = ColorUtils.blend(themeColor, 0.4f, Color.WHITE);
        int midCol = themeColor;
        int shadowCol = ColorUtils.blend(themeColor, 0.3f, Color.BLACK);

        // The gradient centre lies up and left of the thumb centre, in the thumb-local coordinates
        // of onDraw.
        thumbPaint.setShader(new RadialGradient(
                -thumbRadius / 3f,
                -thumbRadius / 3f,
                thumbRadius * 1.3f,
                new int[]{highlightCol, midCol, shadowCol},
                new float[]{0.0f, 0.5f, 1.0f},
                Shader.TileMode.CLAMP));

        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setAlpha(90);
        highlightPaint.setStyle(Paint.Style.FILL);

        shadowPaint.setShader(new RadialGradient(
                0f, 0f,
                thumbRadius,
                new int[]{0x40000000, 0x00000000},
                new float[]{0.2f, 1.0f},
                Shader.TileMode.CLAMP));

        // Highlight oval centred at (-0.3r, -0.35r), with half-size 0.25r by 0.18r, in thumb-local
        // coordinates.
        float hX = -thumbRadius * 0.3f;
        float hY = -thumbRadius * 0.35f;

        float hW = thumbRadius * 0.25f;
        float hH = thumbRadius * 0.18f;

        highlightRect.set(hX - hW, hY - hH, hX + hW, hY + hH);
    }

    public final float getStepSize() {
        return stepSize;
    }

    public final float getValueTo() {
        return valueTo;
    }

    public final float getValue() {
        return value;
    }

    public final Callback2 getOnStopTrackingListener() {
        return onStopTrackingListener;
    }

    public final float getValueFrom() {
        return valueFrom;
    }

    public final void setStepSize(float f) {
        stepSize = f;
    }

    public final SuspendFunction2 getOnChangeListener() {
        return onChangeListener;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }

    public final void setOnStopTrackingListener(@Nullable Callback2 callback2) {
        onStopTrackingListener = callback2;
    }

    public final void setOnChangeListener(@Nullable SuspendFunction2 suspendFunction2) {
        onChangeListener = suspendFunction2;
    }

    public final void setValueFrom(float f) {
        valueFrom = f;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float cy = getHeight() / 2f;
        float tX = horizontalPadding;
        float eX = w - horizontalPadding;
        float availableWidth = eX - tX;

        float halfTrack = trackHeight / 2f;

        trackRect.set(tX, cy - halfTrack, eX, cy + halfTrack);
        canvas.drawRoundRect(trackRect, trackHeight, trackHeight, trackPaint);

        // Dot ticks at a quarter, half and three quarters of the track: with tX 36 and
        // availableWidth 400 they sit at x = 136, 236 and 336.
        float[] p = {0.25f, 0.5f, 0.75f};

        for (float p1 : p) {
            float dx = tX + p1 * availableWidth;
            canvas.drawCircle(dx, cy, tickRadius, tickPaint);
        }

        float valRange = valueTo - valueFrom;

        // A zero-width range places the thumb at the left end instead of dividing by zero.
        float progressVal = valRange == 0f ? 0f : (value - valueFrom) / valRange;

        // With range 0..1000, value 250 puts the thumb at tX + 0.25 × availableWidth.
        float thumbX = tX + progressVal * availableWidth;

        // The active segment is skipped until the thumb is more than half a pixel past the start;
        // its gradient runs from endColor at the start to themeColor at the thumb.
        if (thumbX > tX + 0.5f) {
            int endColor = ColorUtils.blend(themeColor, 0.25f, Color.WHITE);
            Shader grad = new LinearGradient(tX, cy, thumbX, cy, endColor, themeColor, Shader.TileMode.CLAMP);
            activePaint.setShader(grad);
            // trackRect is reused here after the passive track has been drawn with it.
            trackRect.set(tX, cy - halfTrack, thumbX, cy + halfTrack);
            canvas.drawRoundRect(trackRect, trackHeight, trackHeight, activePaint);
        }

        // The halo is drawn before the thumb so the thumb covers its centre.
        if (tracking) {
            canvas.drawCircle(thumbX, cy, horizontalPadding, pressedPaint);
        }

        canvas.save();
        canvas.translate(thumbX, cy);

        canvas.save();
        // Shadow shifted a quarter radius down and squashed to 1.2 × 0.5; the inner restore keeps
        // that transform off the thumb and highlight.
        canvas.translate(0f, thumbRadius * 0.25f);
        canvas.scale(1.2f, 0.5f);
        canvas.drawCircle(0f, 0f, thumbRadius, shadowPaint);
        canvas.restore();

        canvas.drawCircle(0f, 0f, thumbRadius, thumbPaint);

        float shineRotation = -45f;

        // Rotating about the highlight's own centre tilts it in place; the outer restore then
        // undoes both this rotation and the translation.
        canvas.rotate(shineRotation, -thumbRadius * 0.3f, -thumbRadius * 0.35f);
        canvas.drawOval(highlightRect, highlightPaint);

        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The minimum height fits the halo diameter plus vertical padding. resolveSize yields to
        // an EXACTLY spec or a smaller AT_MOST limit, and the width is taken from the spec
        // unchanged.
        int minHeight = (int) (horizontalPadding * 2f + getPaddingTop() + getPaddingBottom());
        int finalHeight = resolveSize(minHeight, heightMeasureSpec);

        int finalWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(finalWidth, finalHeight);
    }

    public final void setValueTo(float f) {
        valueTo = f;
    }

    public final void setValue(float f) {
        // Clamp first so the step count below starts from a value inside the range.
        float clamped = RangeUtils.clamp(f, valueFrom, valueTo);

        // With a non-positive step, the clamped value is stored as it is, with no division by the
        // step.
        if (stepSize <= 0f) {
            value = clamped;
            invalidate();
            return;
        }

        // Steps are counted from valueFrom, not from zero. With valueFrom 0 and step 10, 437
        // becomes 44 steps, or 440; with valueFrom 5 it gives 43.2, so 43 steps, or 435.
        // roundToInt rounds halves up.
        float steps = MathKt.roundToInt((clamped - valueFrom) / stepSize);

        float steppedValue = valueFrom + steps * stepSize;

        // Clamp again because rounding can overshoot when the range is not a whole number of
        // steps: with range 0..1005 and step 10, 1005 gives 100.5, rounded to 101, so 1010, which
        // is clamped back to 1005.
        float v = RangeUtils.clamp(steppedValue, valueFrom, valueTo);

        value = v;

        invalidate();
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        // A disabled view reports the event as unhandled.
        if (!isEnabled()) {
            return false;
        }

        // Events the gesture detector consumes bypass the drag handling.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        // Track geometry is recomputed for each event, so it follows the current width.
        float w = getWidth();

        float tX = horizontalPadding;
        float eX = w - horizontalPadding;
        float availableWidth = eX - tX;

        switch (event.getAction()) {
            // DOWN and MOVE both jump the value to the touch point: with tX 36 and availableWidth
            // 400, x = 236 gives 0.5, so 500 under the default range, which setValue then steps.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                tracking = true;
                float x = event.getX();
                float newNormalizedX = (RangeUtils.clamp(x, tX, eX) - tX) / availableWidth;
                setValue(newNormalizedX * (valueTo - valueFrom) + valueFrom);

                SuspendFunction2 listener = onChangeListener;

                if (listener != null) {
                    listener.invoke(value, true);
                }

                // Stops the parent from intercepting while dragging, so a scrolling container
                // cannot take the gesture.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                invalidate();
                return true;

            // UP and CANCEL share this path: the value stays where the last DOWN or MOVE left it,
            // the change listener is not called, and super.performClick runs even on CANCEL.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;

                Callback2 stopListener = onStopTrackingListener;

                if (stopListener != null) {
                    stopListener.invoke();
                }

                ViewParent upParent = getParent();

                if (upParent != null) {
                    upParent.requestDisallowInterceptTouchEvent(false);
                }

                super.performClick();
                invalidate();

                return true;

            default:
                return super.onTouchEvent(event);
        }
    }
}
