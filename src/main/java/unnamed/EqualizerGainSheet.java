/*
 * Bottom-sheet fragment for editing one equalizer band's gain, held in hundredths of a dB, so the
 * default range -1500..1500 shows as -15.0..15.0 dB. onCreateView inflates the layout and builds
 * the binding, failing if any required child is missing. onViewCreated fills the labels, sets the
 * slider range and initial value, and then registers listeners on the slider, the five step
 * buttons, the apply button and the text field. setGainValue snaps and clamps a new gain, updates
 * the label and slider, and reports the value to gainListener. onDestroyView fires dismissListener
 * and drops the binding, so the binding-dependent methods only work while the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class EqualizerGainSheet extends BaseFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; each use dereferences it with getClass(),
     * which throws NullPointerException when it is null.
     */
    public BottomSheetGainInputBinding binding;

    /**
     * Receives the clamped gain from setGainValue; may stay null, in which case nothing is
     * reported.
     */
    public Function1 gainListener;
    /**
     * Invoked from onDestroyView when set.
     */
    public Function0 dismissListener;
    /**
     * Zero-based; the title shows bandIndex + 1, so index 0 appears as band 1.
     */
    public int bandIndex;
    public String bandName = "";
    /**
     * Both bounds are in hundredths of a dB and also serve as the slider's raw range.
     */
    public float minGain = -1500f;
    public float maxGain = 1500f;
    /**
     * The last accepted gain in hundredths of a dB; setGainValue writes it, while onViewCreated
     * only reads it.
     */
    public float gainValue;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.bottom_sheet_gain_input, container, false);
        // Declared outside the block so that after a break it still holds the ID of the failed
        // lookup for the error message.
        int id;
        // every required child is looked up in turn; the first missing one is reported
        lookup:
        {
            id = R.id.btn_apply;
            MaterialButton btnApply = (MaterialButton) ViewFinder.findChildViewById(view, id);
            if (btnApply == null) {
                break lookup;
            }
            id = R.id.btn_minus1;
            MaterialButton btnMinus1 = (MaterialButton) ViewFinder.findChildViewById(view, id);
            if (btnMinus1 == null) {
                break lookup;
            }
            id = R.id.btn_minus_half;
            MaterialButton btnMinusHalf = (MaterialButton) ViewFinder.findChildViewById(view, id);
            if (btnMinusHalf == null) {
                break lookup;
            }
            id = R.id.btn_plus1;
            MaterialButton btnPlus1 = (MaterialButton) ViewFinder.findChildViewById(view, id);
            if (btnPlus1 == null) {
                break lookup;
            }
            id = R.id.btn_plus_half;
            MaterialButton btnPlusHalf = (MaterialButton) ViewFinder.findChildViewById(view, id);
            if (btnPlusHalf == null) {
                break lookup;
            }
            id = R.id.btn_reset;
            MaterialButton btnReset = (MaterialButton) ViewFinder.findChildViewById(view, id);
            if (btnReset == null) {
                break lookup;
            }
            // Some children, such as this card, the drag handle, the quick-button row and two
            // labels, are only checked for presence and are not passed to the binding.
            id = R.id.card_current_value;
            if ((MaterialCardView) ViewFinder.findChildViewById(view, id) == null) {
                break lookup;
            }
            id = R.id.drag_handle;
            if (ViewFinder.findChildViewById(view, id) == null) {
                break lookup;
            }
            id = R.id.et_precision_input;
            TextInputEditText etPrecisionInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
            if (etPrecisionInput == null) {
                break lookup;
            }
            id = R.id.quick_buttons;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break lookup;
            }
            id = R.id.slider_gain;
            Slider sliderGain = (Slider) ViewFinder.findChildViewById(view, id);
            if (sliderGain == null) {
                break lookup;
            }
            id = R.id.til_precision_input;
            TextInputLayout tilPrecisionInput = (TextInputLayout) ViewFinder.findChildViewById(view, id);
            if (tilPrecisionInput == null) {
                break lookup;
            }
            id = R.id.tv_current_value;
            TextView tvCurrentValue = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvCurrentValue == null) {
                break lookup;
            }
            id = R.id.tv_max_value;
            TextView tvMaxValue = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvMaxValue == null) {
                break lookup;
            }
            id = R.id.tv_min_value;
            TextView tvMinValue = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvMinValue == null) {
                break lookup;
            }
            id = R.id.tv_precision_label;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break lookup;
            }
            id = R.id.tv_quick_adjust;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break lookup;
            }
            id = R.id.tv_sheet_subtitle;
            TextView tvSheetSubtitle = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvSheetSubtitle == null) {
                break lookup;
            }
            id = R.id.tv_sheet_title;
            TextView tvSheetTitle = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvSheetTitle == null) {
                break lookup;
            }
            // The cast requires the layout's root to be a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new BottomSheetGainInputBinding(root, btnApply, btnMinus1, btnMinusHalf, btnPlus1,
                    btnPlusHalf, btnReset, etPrecisionInput, sliderGain, tilPrecisionInput, tvCurrentValue,
                    tvMaxValue, tvMinValue, tvSheetSubtitle, tvSheetTitle);
            return root;
        }
        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onViewCreated(final View view, Bundle bundle) {
        view.getClass();

        // Converts to dB for the text labels only: -1500 becomes -15.0 and is shown as "-15.0".
        float minDb = minGain / 100f;
        float maxDb = maxGain / 100f;
        BottomSheetGainInputBinding views = binding;
        views.getClass();
        views.tvSheetTitle.setText(getString(R.string.equalizer_gain_band_title, Integer.valueOf(bandIndex + 1), bandName));
        views = binding;
        views.getClass();
        views.tvSheetSubtitle.setText(getString(R.string.equalizer_gain_subtitle, String.format("%.1f", minDb), String.format("%.1f", maxDb)));
        views = binding;
        views.getClass();
        views.tvMinValue.setText(String.format("%.1f", minDb));
        views = binding;
        views.getClass();
        views.tvMaxValue.setText(String.format("%.1f", maxDb));
        views = binding;
        views.getClass();
        ((Slider) views.sliderGain).setValueFrom(minGain);
        views = binding;
        views.getClass();
        ((Slider) views.sliderGain).setValueTo(maxGain);
        // This uses the same scaling and rounding step as setGainValue. The result is clamped to
        // minGain..maxGain, so the slider never gets a value outside the range set just above.
        float scaledGain = gainValue / 10;
        // Example: gainValue 234 gives 23.4, which rounds to 23 and becomes 230; gainValue 2000
        // with the default range is clamped to 1500.
        float snappedGain =
                RangeUtils.coerceIn(MathKt.roundToInt(scaledGain) * 10f, minGain, maxGain);
        views = binding;
        views.getClass();
        ((Slider) views.sliderGain).setValue(snappedGain);
        // The label is built from the stored gainValue, which this method does not change.
        updateGainLabel(gainValue);
        // The text watcher gets the range in dB, while the slider was given it in hundredths.
        float minDb2 = minGain / 100;
        float maxDb2 = maxGain / 100;
        views = binding;
        views.getClass();
        Slider gainSlider = (Slider) views.sliderGain;
        // Registered after the initial setValue above, so that call does not reach this listener.
        GainSliderChangeListener listener = new GainSliderChangeListener(this);
        gainSlider.addOnChangeListener(listener);

        views = binding;
        views.getClass();
        ((MaterialButton) views.btnMinus1).setOnClickListener(new GainButtonClickListener(this, 0));
        views = binding;
        views.getClass();
        ((MaterialButton) views.btnMinusHalf).setOnClickListener(new GainButtonClickListener(this, 1));
        views = binding;
        views.getClass();
        ((MaterialButton) views.btnPlusHalf).setOnClickListener(new GainButtonClickListener(this, 2));
        views = binding;
        views.getClass();
        ((MaterialButton) views.btnPlus1).setOnClickListener(new GainButtonClickListener(this, 3));
        views = binding;
        views.getClass();
        ((MaterialButton) views.btnReset).setOnClickListener(new GainButtonClickListener(this, 4));
        views = binding;
        views.getClass();
        ((TextInputEditText) views.etPrecisionInput).addTextChangedListener(new PrecisionInputWatcher(this, minDb2, maxDb2));
        views = binding;
        views.getClass();
        ((MaterialButton) views.btnApply).setOnClickListener(new GainButtonClickListener(this, 5));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Read once into a local so the null check and the call use the same reference.
        Function0 dismiss = dismissListener;
        if (dismiss != null) {
            dismiss.invoke();
        }
        // Cleared after the dismiss callback, so the callback still runs with the binding in
        // place; after this, setGainValue and updateGainLabel throw.
        binding = null;
    }

    /**
     * Example: 1234 gives 123.4, which rounds to 123 and becomes 1230; 125 gives 12.5, which
     * roundToInt rounds up to 13 and becomes 130; -1600 is clamped to -1500.
     */
    public final void setGainValue(float newValue) {
        // round to the nearest step of 10 and keep within the allowed range
        float clamped = RangeUtils.coerceIn(MathKt.roundToInt(newValue / 10) * 10f, minGain, maxGain);
        gainValue = clamped;
        updateGainLabel(clamped);
        BottomSheetGainInputBinding views = binding;
        views.getClass();
        // An exact float comparison is adequate here because clamped is always a whole multiple of
        // 10 or one of the range bounds.
        if (((Slider) views.sliderGain).getValue() != clamped) {
            views = binding;
            views.getClass();
            ((Slider) views.sliderGain).setValue(clamped);
        }
        Function1 listener = gainListener;
        if (listener != null) {
            // The listener gets the snapped and clamped value, not the caller's newValue.
            listener.invoke(clamped);
        }
    }

    /**
     * The value is in hundredths; a "+" is added for zero and positives because %.1f prints no
     * sign for them, so 0 shows "+0.0 dB" and -350 shows "-3.5 dB".
     */
    public final void updateGainLabel(float value) {
        String text = value >= 0
                ? String.format("+%.1f dB", value / 100f)
                : String.format("%.1f dB", value / 100f);

        BottomSheetGainInputBinding views = binding;
        views.getClass();
        views.tvCurrentValue.setText(text);
    }
}
