/*
 * Draws a vertical slider knob and maps vertical touches to a float between minValue and maxValue,
 * snapped to stepSize. The constructor builds three paints whose gradients and highlight oval are
 * placed around the origin. onDraw then translates the canvas to the knob centre so those shapes
 * land on the knob. Touches go first to a gesture detector with a SliderDoubleTapListener.
 * Otherwise, down and move turn the y coordinate into a value through setValue and notify
 * onChangeListener, while up and cancel notify onStopTrackingListener.
 */
package com.jaltelin.bluetooth_codec_converter.ui.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.jaltelin.bluetooth_codec_converter.R;

import unnamed.Callback2;
import unnamed.ColorUtils;
import unnamed.LifecycleScopes;
import unnamed.ParcelWriter;
import unnamed.RangeUtils;
import unnamed.SliderDoubleTapListener;
import unnamed.SuspendFunction2;

public final class VerticalEqualizerSeekBar extends View {
    /**
     * Public and writable directly; only setValue clamps, snaps and invalidates, so a direct write
     * skips all three.
     */
    public float value;
    public SuspendFunction2 onChangeListener;
    public Callback2 onStopTrackingListener;
    /**
     * The constructor sets the defaults: -1500 to 1500 in steps of 10. Changing a bound does not
     * re-clamp value; that waits for the next setValue.
     */
    public float minValue;
    public float maxValue;
    public float stepSize;
    /**
     * Ten density-independent pixels in pixels, e.g. 30 px at density 3; both drawing and touch
     * use height minus twice this as the track length.
     */
    public final float knobRadius;
    public final Paint knobPaint;
    public final Paint highlightPaint;
    public final Paint shadowPaint;
    public final RectF highlightRect;
    public final GestureDetector gestureDetector;

    // Bit 2 of flags drops the attribute set.
    public VerticalEqualizerSeekBar(Context context, AttributeSet attrs, int flags) {
        super(context, (flags & 2) != 0 ? null : attrs, 0);
        this.minValue = -1500.0f;
        this.maxValue = 1500.0f;
        this.stepSize = 10.0f;
        this.knobRadius = this.getResources().getDisplayMetrics().density * 10.0f;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, smoothing the edges of the circles and oval.
        this.knobPaint = new Paint(1);
        this.highlightPaint = new Paint(1);
        this.shadowPaint = new Paint(1);
        this.highlightRect = new RectF();
        int themeColor = ParcelWriter.resolveColor(context, R.color.color_theme);
        this.gestureDetector = new GestureDetector(context, new SliderDoubleTapListener(this, 2));
        // Type 2 is View.LAYER_TYPE_HARDWARE, so the view renders into a hardware layer.
        this.setLayerType(2, null);
        int lightColor = ColorUtils.blend(themeColor, 0.4f, 0xFFFFFFFF);
        int darkColor = ColorUtils.blend(themeColor, 0.3f, 0xFF000000);
        // Centred a third of a radius up and left of the origin and spreading light, theme, dark
        // out to 1.3 radii, this lights the knob from the upper left once onDraw moves the origin
        // to the knob centre.
        RadialGradient knobGradient = new RadialGradient((-this.knobRadius) / 3f, (-this.knobRadius) / 3f, this.knobRadius * 1.3f, new int[]{lightColor, themeColor, darkColor}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        this.knobPaint.setShader(knobGradient);
        this.highlightPaint.setColor(0xFFFFFFFF);
        // Clamping a constant leaves the alpha at 90 of 255.
        this.highlightPaint.setAlpha(Math.min(255, Math.max(0, 90)));
        this.highlightPaint.setStyle(Paint.Style.FILL);
        // Translucent black fading out to transparent.
        RadialGradient shadowGradient = new RadialGradient(0f, 0f, this.knobRadius, new int[]{0x40000000, 0}, new float[]{0.2f, 1f}, Shader.TileMode.CLAMP);
        this.shadowPaint.setShader(shadowGradient);
        // Oval centred at (-0.3r, -0.35r), 0.5r wide and 0.36r tall; onDraw rotates about that
        // same centre.
        this.highlightRect.set(((-this.knobRadius) * 0.3f) - (this.knobRadius * 0.25f), ((-this.knobRadius) * 0.35f) - (this.knobRadius * 0.18f), ((-this.knobRadius) * 0.3f) + (this.knobRadius * 0.25f), ((-this.knobRadius) * 0.35f) + (this.knobRadius * 0.18f));
    }

    public VerticalEqualizerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    public VerticalEqualizerSeekBar(Context context) {
        this(context, null, 6);
    }

    public final float getMaxValue() {
        return this.maxValue;
    }

    public final float getMinValue() {
        return this.minValue;
    }

    public final SuspendFunction2 getOnChangeListener() {
        return this.onChangeListener;
    }

    public final Callback2 getOnStopTrackingListener() {
        return this.onStopTrackingListener;
    }

    public final float getStepSize() {
        return this.stepSize;
    }

    public final float getValue() {
        return this.value;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = this.getWidth();
        float height = this.getHeight();
        // 0 at minValue and 1 at maxValue; with the defaults a value of 0 gives 0.5.
        float fraction = ((this.value - this.minValue) / (this.maxValue - this.minValue));
        // Inverted so higher values sit higher, keeping the centre between knobRadius and height
        // minus knobRadius; height 200, radius 30 and value 0 give 0.5 * 140 + 30 = 100, the
        // middle.
        float knobY = (1f - fraction) * (height - (this.knobRadius * 2f)) + this.knobRadius;
        canvas.save();
        canvas.translate(width / 2f, knobY);
        // The inner save limits the shadow's offset and scale, so the knob itself draws unscaled.
        canvas.save();
        canvas.translate(0f, this.knobRadius * 0.25f);
        // Shifted a quarter radius down and squashed to an ellipse 1.2 radii wide and half as
        // tall.
        canvas.scale(1.2f, 0.5f);
        canvas.drawCircle(0f, 0f, this.knobRadius, this.shadowPaint);
        canvas.restore();
        canvas.drawCircle(0f, 0f, this.knobRadius, this.knobPaint);
        // Tilts the highlight oval by -45 degrees about its own centre.
        canvas.rotate(-45f, (-this.knobRadius) * 0.3f, (-this.knobRadius) * 0.35f);
        canvas.drawOval(this.highlightRect, this.highlightPaint);
        canvas.restore();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Events the detector reports as handled are consumed here and never reach the drag logic.
        if(this.gestureDetector.onTouchEvent(event)) {
            return true;
        }

        float height = ((float)this.getHeight());
        switch(event.getAction()) {
            // MotionEvent action 0 is DOWN and 2 is MOVE.
            case 0:
            case 2: {
                float radius = this.knobRadius;
                float trackLength = height - (2f * radius);
                // The view is too short to hold the knob, so the event is consumed with no change.
                if(trackLength <= 0f) {
                    return true;
                }

                // Inverse of onDraw's mapping: height 200, radius 30 and y 65 give offset 35,
                // fraction 1 - 35/140 = 0.75, value 0.75 * 3000 - 1500 = 750 with the defaults.
                float offset = RangeUtils.clamp(event.getY(), radius, height - radius) - radius;
                float fraction = 1f - (offset / trackLength);
                this.setValue((fraction * (this.maxValue - this.minValue)) + this.minValue);
                SuspendFunction2 changeListener = this.onChangeListener;
                if(changeListener != null) {
                    // Receives the stored value, already clamped and stepped, not the raw touch
                    // value.
                    changeListener.invoke(this.value, Boolean.TRUE);
                }

                ViewParent parent = this.getParent();
                if(parent != null) {
                    // Keeps ancestors from taking over the drag while the finger is down; UP or
                    // CANCEL releases this.
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                return true;
            }
            // MotionEvent action 1 is UP and 3 is CANCEL.
            case 1:
            case 3: {
                Callback2 stopListener = this.onStopTrackingListener;
                if(stopListener != null) {
                    stopListener.invoke();
                }

                ViewParent parent = this.getParent();
                if(parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }

                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    public final void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public final void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public final void setOnChangeListener(SuspendFunction2 onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public final void setOnStopTrackingListener(Callback2 onStopTrackingListener) {
        this.onStopTrackingListener = onStopTrackingListener;
    }

    public final void setStepSize(float stepSize) {
        this.stepSize = stepSize;
    }

    public final void setValue(float newValue) {
        // NaN or infinite input is ignored, leaving value and drawing unchanged.
        if(Float.isNaN(newValue) || Float.isInfinite(newValue)) {
            return;
        }

        float clamped = RangeUtils.clamp(newValue, this.minValue, this.maxValue);
        // A non-positive or non-finite step turns snapping off.
        if(this.stepSize <= 0f || Float.isNaN(this.stepSize) || Float.isInfinite(this.stepSize)) {
            this.value = clamped;
        }
        else {
            // Snaps to a multiple of stepSize (743 / 10 = 74.3 → 74 → 740), then clamps again
            // because a multiple can pass a bound that is not itself a multiple.
            this.value = RangeUtils.clamp((((float)LifecycleScopes.roundToInt(clamped / this.stepSize))) * this.stepSize, this.minValue, this.maxValue);
        }

        // Redraws even when the value did not change.
        this.invalidate();
    }
}
