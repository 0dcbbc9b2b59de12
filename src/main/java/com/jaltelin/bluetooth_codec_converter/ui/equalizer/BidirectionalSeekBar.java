/*
 * Draws a horizontal slider centred on the midpoint of its range and turns drags into values. The
 * value maps linearly onto a padded track, and onDraw fills the segment between the view centre,
 * where a fixed handle sits, and the thumb, so values on either side of the midpoint grow outward
 * from it. Touches go first to a gesture detector. DOWN and MOVE then set tracking and update the
 * value in steps of 100, UP applies the same stepping plus a snap toward zero, and CANCEL leaves
 * the value alone. On UP the value-change listener fires before the stop-tracking listener.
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
import unnamed.SliderDoubleTapListener;
import unnamed.RangeUtils;
import unnamed.SuspendFunction2;

public final class BidirectionalSeekBar extends View {

    /**
     * Upper bound of the range; together with valueFrom it sets the scale used by onDraw and
     * updateValueFromTouch. Changing either bound does not re-clamp value until setValue is next
     * called.
     */
    public float valueTo = 1000f;

    /**
     * Sizes in pixels, fixed at construction from the display density; for example 5 dp is 10 px
     * at density 2.
     */
    public final float trackHeight;
    public final float tickHeight;
    public final float tickWidth;
    public final float thumbRadius;

    /**
     * Current value, kept within [valueFrom, valueTo] when written through setValue; it is the
     * only input onDraw uses to place the thumb.
     */
    public float value;

    @NonNull
    public final Paint trackPaint, activePaint, handlePaint, tickPaint, pressedPaint;

    @NonNull
    public final Paint thumbPaint, highlightPaint, shadowPaint;

    /**
     * Highlight oval bounds in thumb-local coordinates, because onDraw translates the canvas to
     * the thumb centre before drawing it.
     */
    @NonNull
    public final RectF highlightRect;

    /**
     * Reused for both the full background track and the active segment in onDraw, so its contents
     * only hold during a single draw.
     */
    @NonNull
    public final RectF trackRect;

    @NonNull
    public final RectF tickRect;

    /**
     * True from DOWN or MOVE until UP or CANCEL; while set, onDraw paints a translucent halo
     * around the thumb.
     */
    public boolean tracking;

    @Nullable
    public SuspendFunction2 onValueChangeListener;

    public float valueFrom = -1000f;

    public final float handleWidth;
    public final float handleHeight;
    /**
     * Inset of the track from each side: 8 dp plus the thumb radius, so the thumb fits at either
     * end. At density 2 it is 16 + 20 = 36 px. It is also the halo radius and half the minimum
     * height.
     */
    public final float horizontalPadding;

    @NonNull
    public final RectF handleRect;

    public final int themeColor;

    /**
     * Called with no arguments on UP, after the value-change listener, and on CANCEL.
     */
    @Nullable
    public Callback2 onStopTrackingListener;

    /**
     * Fraction of the range within which a released value snaps to zero; with the default range of
     * 2000 the limit is (int)(2000 × 0.04) = 80.
     */
    public final float zeroSnapFraction = 0.04f;

    @NonNull
    public final GestureDetector gestureDetector;

    /**
     * Passing 6 sets the bit that makes the main constructor drop attrs.
     */
    public BidirectionalSeekBar(@NonNull Context context) {
        this(context, null, 6);
    }

    /**
     * Passing 4 leaves that bit clear, so attrs is kept.
     */
    public BidirectionalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    public BidirectionalSeekBar(@NonNull Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        // Bit 2 of defStyleAttr acts as a flag to discard attrs; the superclass always receives a
        // default style attribute of 0, whatever value was passed.
        super(context, (defStyleAttr & 2) != 0 ? null : attrs, 0);

        float density = getResources().getDisplayMetrics().density;

        thumbRadius = 10f * density;
        trackHeight = 5f * density;
        handleHeight = 14f * density;
        handleWidth = 2.5f * density;
        tickHeight = 6f * density;
        tickWidth = 1.5f * density;
        horizontalPadding = 8f * density + thumbRadius;

        themeColor = ContextUtils.getColor(context, R.color.color_theme);
        int passiveColor = ContextUtils.getColor(context, R.color.color_shimmer);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(passiveColor);
        trackPaint.setStyle(Paint.Style.FILL);

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setStyle(Paint.Style.FILL);

        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int darkHandleColor = ColorUtils.blend(themeColor, 0.15f, Color.BLACK);
        handlePaint.setColor(darkHandleColor);
        handlePaint.setStyle(Paint.Style.FILL);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int tickColor = ColorUtils.withAlpha(themeColor, 110);
        tickPaint.setColor(tickColor);
        tickPaint.setStyle(Paint.Style.FILL);

        pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int pressedColor = ColorUtils.withAlpha(themeColor, 50);
        pressedPaint.setColor(pressedColor);
        pressedPaint.setStyle(Paint.Style.FILL);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        highlightRect = new RectF();

        trackRect = new RectF();

        tickRect = new RectF();

        handleRect = new RectF();

        value = 0f;

        tracking = false;

        // Builds the detector that sees every enabled touch event before the switch in
        // onTouchEvent.
        gestureDetector = new GestureDetector(context, new SliderDoubleTapListener(this, 0));

        // Draws the view into a hardware layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        int highlightCol = ColorUtils.blend(themeColor, 0.4f, Color.WHITE);
        int midCol = themeColor;
        int shadowCol = ColorUtils.blend(themeColor, 0.3f, Color.BLACK);

        // The gradient centre sits up and left of the thumb centre, in the thumb-local coordinates
        // onDraw uses, so the first colour stop lies off-centre; its radius of 1.3 × thumbRadius
        // reaches past the thumb edge.
        thumbPaint.setShader(new RadialGradient(
                -thumbRadius / 3f,
                -thumbRadius / 3f,
                thumbRadius * 1.3f,
                new int[]{highlightCol, midCol, shadowCol},
                new float[]{0.0f, 0.5f, 1.0f},
                Shader.TileMode.CLAMP
        ));

        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setAlpha(90);
        highlightPaint.setStyle(Paint.Style.FILL);

        // Centred on the origin, which onDraw moves below the thumb and squashes into an ellipse.
        shadowPaint.setShader(new RadialGradient(
                0f, 0f,
                thumbRadius,
                new int[]{0x40000000, 0x00000000},
                new float[]{0.2f, 1.0f},
                Shader.TileMode.CLAMP
        ));

        // Oval centred at (-0.3r, -0.35r) with half-width 0.25r and half-height 0.18r; for r = 20
        // px that is the box from (-11, -10.6) to (-1, -3.4).
        float hX = -thumbRadius * 0.3f;
        float hY = -thumbRadius * 0.35f;
        float hW = thumbRadius * 0.25f;
        float hH = thumbRadius * 0.18f;
        highlightRect.set(hX - hW, hY - hH, hX + hW, hY + hH);
    }

    public final Callback2 getOnStopTrackingListener() {
        return onStopTrackingListener;
    }

    public final SuspendFunction2 getOnValueChangeListener() {
        return onValueChangeListener;
    }

    public final void setOnStopTrackingListener(@Nullable Callback2 callback2) {
        onStopTrackingListener = callback2;
    }

    public final void setOnValueChangeListener(@Nullable SuspendFunction2 suspendFunction2) {
        onValueChangeListener = suspendFunction2;
    }

    public final void setValueFrom(float f) {
        valueFrom = f;
    }

    public final void setValueTo(float f) {
        valueTo = f;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float vWidth = getWidth();
        float cy = getHeight() / 2f;
        // The track runs from tX to eX. mX is both the view centre and the track centre because
        // the inset is equal on both sides, so it corresponds to the midpoint of the range.
        float tX = horizontalPadding;
        float eX = vWidth - horizontalPadding;
        float mX = vWidth / 2f;
        float availableWidth = eX - tX;
        float halfTrack = trackHeight / 2f;

        // The full-width passive track is drawn first, so the active segment, handle and thumb
        // paint over it.
        trackRect.set(tX, cy - halfTrack, eX, cy + halfTrack);
        canvas.drawRoundRect(trackRect, trackHeight, trackHeight, trackPaint);

        // Ticks sit at 25, 50 and 75 percent of the half-track on each side of the centre: with
        // availableWidth 400 they fall at mX ± 50, ± 100 and ± 150, six in all.
        float[] tickPercent = {0.25f, 0.5f, 0.75f};
        for (int i = 0; i < 3; i++) {
            float dx = (availableWidth / 2f) * tickPercent[i];

            float leftTickX = mX - dx;
            tickRect.set(leftTickX - tickWidth / 2f, cy - tickHeight / 2f,
                    leftTickX + tickWidth / 2f, cy + tickHeight / 2f);
            canvas.drawRoundRect(tickRect, tickWidth, tickWidth, tickPaint);

            float rightTickX = mX + dx;
            tickRect.set(rightTickX - tickWidth / 2f, cy - tickHeight / 2f,
                    rightTickX + tickWidth / 2f, cy + tickHeight / 2f);
            canvas.drawRoundRect(tickRect, tickWidth, tickWidth, tickPaint);
        }

        // Linear map of value onto the track; with the default range, value 500 gives (500 + 1000)
        // / 2000 = 0.75, three quarters of the way along.
        float thumbX = tX + ((value - valueFrom) / (valueTo - valueFrom)) * availableWidth;

        // The active segment is skipped while the thumb is within half a pixel of the centre.
        if (Math.abs(thumbX - mX) > 0.5f) {
            float left = Math.min(mX, thumbX);
            float right = Math.max(mX, thumbX);

            int endColor = ColorUtils.blend(themeColor, 0.2f, Color.WHITE);

            Shader grad;

            // Either branch puts themeColor at the thumb end and endColor at the centre end.
            if (thumbX < mX) {
                grad = new LinearGradient(left, cy, right, cy, themeColor, endColor, Shader.TileMode.CLAMP);
            } else {
                grad = new LinearGradient(left, cy, right, cy, endColor, themeColor, Shader.TileMode.CLAMP);
            }

            activePaint.setShader(grad);
            // trackRect is reused here, which is why the passive track must already have been
            // drawn.
            trackRect.set(left, cy - halfTrack, right, cy + halfTrack);
            canvas.drawRoundRect(trackRect, trackHeight, trackHeight, activePaint);
        }

        // The centre handle is drawn after the active segment so it stays visible over it.
        handleRect.set(mX - handleWidth / 2f, cy - handleHeight / 2f,
                mX + handleWidth / 2f, cy + handleHeight / 2f);
        canvas.drawRoundRect(handleRect, handleWidth, handleWidth, handlePaint);

        // The halo is drawn before the thumb so the thumb covers its middle.
        if (tracking) {
            canvas.drawCircle(thumbX, cy, horizontalPadding, pressedPaint);
        }

        // The outer save/restore undoes the translation to the thumb centre and the later
        // rotation.
        canvas.save();
        canvas.translate(thumbX, cy);

        // Shadow: shifted down by a quarter radius and squashed to 1.2 × 0.5, so with r = 20 it
        // spans about 48 by 20 px. The inner restore keeps this scale off the thumb.
        canvas.save();
        canvas.translate(0f, thumbRadius * 0.25f);
        canvas.scale(1.2f, 0.5f);
        canvas.drawCircle(0f, 0f, thumbRadius, shadowPaint);
        canvas.restore();

        canvas.drawCircle(0f, 0f, thumbRadius, thumbPaint);

        float shineRotation = -45f;
        // Rotates about the highlight centre, so the oval tilts in place instead of moving.
        canvas.rotate(shineRotation, -thumbRadius * 0.3f, -thumbRadius * 0.35f);
        canvas.drawOval(highlightRect, highlightPaint);

        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height must fit the halo diameter (2 × horizontalPadding) plus vertical padding.
        // resolveSize lets an EXACTLY spec, or a smaller AT_MOST limit, override it. The width is
        // taken from the spec as given.
        int minHeight = (int) (horizontalPadding * 2f + getPaddingTop() + getPaddingBottom());
        int finalHeight = resolveSize(minHeight, heightMeasureSpec);
        int finalWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(finalWidth, finalHeight);
    }

    public final float getValueTo() {
        return valueTo;
    }

    public final float getValue() {
        return value;
    }

    public final void setValue(float f) {
        // Clamps only, with no stepping here: under the default range a call with 1234 stores 1000
        // and one with 250 stores 250.
        value = Math.max(valueFrom, Math.min(valueTo, f));
        invalidate();
    }

    public final float getValueFrom() {
        return valueFrom;
    }

    @Override
    public final boolean performClick() {
        // Reports the click as handled whatever the superclass returns.
        super.performClick();
        return true;
    }

    public final void updateValueFromTouch(float touchX, boolean snapToZero) {
        float vWidth = getWidth();

        float tX = horizontalPadding;

        // Touch x is clamped to the track, then normalised to 0..1; with width 472 and tX 36, x =
        // 250 gives 214 / 400 = 0.535.
        float normalizedX = (RangeUtils.clamp(touchX, tX, getWidth() - tX) - tX) / (vWidth - 2f * tX);

        float range = valueTo - valueFrom;

        // Values move in steps of 100; when requested, values close to zero snap to zero
        float stepSize = 100f;
        // Rounds to the nearest multiple of 100 measured from zero, not from valueFrom. Continuing
        // the example, 0.535 × 2000 − 1000 = 70, 70 / 100 = 0.7, and rint gives 1, so the result
        // is 100. Math.rint rounds halves to even, so −50 becomes 0.
        int steppedValue = (int) (((float) Math.rint((normalizedX * range + valueFrom) / stepSize)) * stepSize);

        // The snap limit is range × zeroSnapFraction cast to int. With a range of 5000 it is 200,
        // so released values of ±100 or ±200 become 0. Under the default limit of 80, only a
        // stepped value of 0 falls inside it.
        boolean fuzzyZero = snapToZero && Math.abs(steppedValue) <= (int) (range * zeroSnapFraction);
        // setValue then clamps the stepped result to the bounds.
        setValue(fuzzyZero ? 0 : steppedValue);
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        // A disabled view reports the event as unhandled.
        if (!isEnabled()) {
            return false;
        }

        // Any event the gesture detector consumes skips the drag handling below, including the
        // value and listener updates.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        switch (event.getAction()) {
            // DOWN and MOVE behave the same way. Each jumps to the touch point without zero
            // snapping, reports the value with true, and stops the parent from intercepting so a
            // scrolling container cannot take over the drag.
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                updateValueFromTouch(event.getX(), false);

                SuspendFunction2 listener = onValueChangeListener;
                if (listener != null) {
                    listener.invoke(value, true);
                }

                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                invalidate();

                return true;

            case MotionEvent.ACTION_MOVE:
                tracking = true;

                updateValueFromTouch(event.getX(), false);

                SuspendFunction2 moveListener = onValueChangeListener;
                if (moveListener != null) {
                    moveListener.invoke(value, true);
                }

                ViewParent moveParent = getParent();
                if (moveParent != null) {
                    moveParent.requestDisallowInterceptTouchEvent(true);
                }

                invalidate();

                return true;

            // Only UP applies the zero snap. The value listener runs before the stop listener, and
            // super.performClick triggers click handling and accessibility events.
            case MotionEvent.ACTION_UP:
                tracking = false;

                updateValueFromTouch(event.getX(), true);

                SuspendFunction2 upListener = onValueChangeListener;
                if (upListener != null) {
                    upListener.invoke(value, true);
                }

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

            // Cancel leaves the value as last set by DOWN or MOVE and calls only the stop
            // listener.
            case MotionEvent.ACTION_CANCEL:
                tracking = false;

                Callback2 cancelListener = onStopTrackingListener;
                if (cancelListener != null) {
                    cancelListener.invoke();
                }

                ViewParent cancelParent = getParent();
                if (cancelParent != null) {
                    cancelParent.requestDisallowInterceptTouchEvent(false);
                }

                invalidate();

                return true;

            default:
                return super.onTouchEvent(event);
        }
    }
}
