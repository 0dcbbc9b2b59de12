package unnamed;

import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 1: the end of a GraphicEQ import. No preset (the name is taken or blank) puts the duplicate
 * error on the import sheet's name field; a preset shows the success toast and closes the sheet.
 */
public final class ImportCallback implements Function1<DevicePreset, Unit> {
    public final EqualizerFragment fragment;
    public final ValueBox dialogRef;
    public final ParsedGraphicEq parsed;
    public final byte kind;

    public ImportCallback(EqualizerFragment fragment, ValueBox dialogRef, ParsedGraphicEq parsed, byte kind) {
        this.fragment = fragment;
        this.dialogRef = dialogRef;
        this.parsed = parsed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(DevicePreset preset) {
        if (!fragment.isAdded()) {
            return Unit.INSTANCE;
        }
        ImportPeqBottomSheet dialog = (ImportPeqBottomSheet) dialogRef.value;
        if (preset == null) {
            if (dialog != null && dialog.binding != null) {
                dialog.binding.nameLayout.setError(fragment.getString(R.string.equalizer_save_preset_error_duplicate));
            }
        } else {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.equalizer_import_peq_toast_success,
                    parsed.bandLevels.size(), preset.name), Toast.LENGTH_SHORT).show();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        return Unit.INSTANCE;
    }
}
