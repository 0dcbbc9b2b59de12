/*
 * Click handler for the SliderView controls. The action code given at construction picks a fixed
 * step, a reset to zero, or applying the typed value.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class ValueStepListener implements View.OnClickListener {
    public final byte action;
    public final SliderView target;

    public ValueStepListener(SliderView sliderView, byte action) {
        this.action = action;
        this.target = sliderView;
    }

    @Override
    public final void onClick(View view) {
        SliderView sliderView = this.target;
        // Codes 0 to 4 move the value by -100, -50, to 0, +50 and +100. Every other code reads the
        // text field.
        switch (this.action) {
            case 0:
                sliderView.setValue(sliderView.value - 100.0f);
                break;
            case 1:
                sliderView.setValue(sliderView.value - 50.0f);
                break;
            case 2:
                sliderView.setValue(0.0f);
                break;
            case 3:
                sliderView.setValue(sliderView.value + 50.0f);
                break;
            case 4:
                sliderView.setValue(sliderView.value + 100.0f);
                break;
            default:
                // Apply the typed value, scaled by 100
                InputHolder inputHolder = sliderView.inputHolder;
                String text = String.valueOf(((TextInputEditText) inputHolder.editText).getText());
                if (text.length() > 0) {
                    Float parsed = NumberParser.parseOrNull(text);
                    if (parsed != null) {
                        // The typed value is multiplied by 100. For example, "1.5" sets 150 and
                        // "-0.25" sets -25.
                        sliderView.setValue(parsed.floatValue() * 100.0f);
                    }
                }
                // refresh runs even when the text is empty or fails to parse, in which case it
                // runs without any value change.
                sliderView.refresh();
                break;
        }
    }
}
