package unnamed;

import android.widget.TextView;

import com.google.android.material.slider.Slider;

import java.util.Locale;

/**
 * Sets a slider up for picking a delay in milliseconds and tells a DelayChangeListener what is picked:
 * every change while the thumb moves, and the final value once it is let go. The value label shows
 * the current value in milliseconds.
 */
public final class SliderController {
    public Slider slider;
    public TextView valueLabel;
    public long initialValue;
    public long minValue;
    public long maxValue;
    /** Step the slider moves by. */
    public long smallStep;
    /** The larger step callers name; the material slider moves by one step size only (smallStep). */
    public long largeStep;
    public DelayChangeListener listener;

    public final void show() {
        Slider slider = this.slider;
        slider.setValueFrom(minValue);
        slider.setValueTo(maxValue);
        slider.setStepSize(smallStep);
        // A value off the slider's steps would make the slider throw; it is rounded to the nearest step.
        long value = Math.max(minValue, Math.min(maxValue, initialValue));
        if (smallStep > 0) {
            value = minValue + Math.round((value - minValue) / (double) smallStep) * smallStep;
        }
        slider.setValue(value);
        updateLabel(value);
        slider.addOnChangeListener((s, newValue, fromUser) -> {
            updateLabel((long) newValue);
            if (fromUser && listener != null) {
                listener.onDelayChange((long) newValue);
            }
        });
        slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(Slider s) {
            }

            @Override
            public void onStopTrackingTouch(Slider s) {
                if (listener != null) {
                    listener.onDelayFinished((long) s.getValue());
                }
            }
        });
    }

    private void updateLabel(long value) {
        if (valueLabel != null) {
            valueLabel.setText(String.format(Locale.getDefault(), "%d ms", value));
        }
    }
}
