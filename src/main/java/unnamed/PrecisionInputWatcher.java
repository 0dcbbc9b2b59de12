/*
 * Each edit of the exact-value field is checked after it lands: the text is parsed as a float,
 * with a comma accepted as the decimal mark, and a value within the limits goes to the sheet
 * scaled by 100. Only afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltelin.bluetooth_codec_converter.R;

import kotlin.text.StringsKt;

/**
 * The gain sheet's exact-value field, in dB: a number within the limits becomes the gain; other
 * text marks the field with the allowed range. An empty field is left alone.
 */
public final class PrecisionInputWatcher implements TextWatcher {
    public final EqualizerGainSheet sheet;
    public final float minDb;
    public final float maxDb;

    public PrecisionInputWatcher(EqualizerGainSheet sheet, float minDb, float maxDb) {
        this.sheet = sheet;
        this.minDb = minDb;
        this.maxDb = maxDb;
    }

    @Override
    public void afterTextChanged(Editable text) {
        BottomSheetGainInputBinding views = sheet.binding;
        // Without a binding there is no field to mark, so the edit is dropped.
        if (views == null) {
            return;
        }
        // Trimming and the comma swap make " -3,5 " parse as -3.5.
        String input = StringsKt.trim((CharSequence) String.valueOf(text)).toString().replace(',', '.');
        if (input.isEmpty()) {
            views.tilPrecisionInput.setError(null);
            return;
        }
        Float db = StringsKt.toFloatOrNull(input);
        // The limits are inclusive: with -12 and 12, 12 is accepted and 12.1 is refused.
        if (db == null || db < minDb || db > maxDb) {
            views.tilPrecisionInput.setError(sheet.getString(R.string.equalizer_gain_subtitle,
                    String.format("%.1f", minDb), String.format("%.1f", maxDb)));
            return;
        }
        views.tilPrecisionInput.setError(null);
        // The sheet takes the gain times 100, so -3.5 dB is passed as -350.
        sheet.setGainValue(db * 100f);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
