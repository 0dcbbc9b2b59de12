package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;

import kotlin.Unit;

/**
 * Kind 1: the save preset sheet's save. The screen's current band levels become a custom preset
 * with the typed name; a blank or taken name puts the duplicate error on the sheet, a saved preset
 * closes it.
 */
public final class EqualizerFragmentAction implements SaveCallback {
    public final EqualizerFragment fragment;
    public final byte kind;

    public EqualizerFragmentAction(EqualizerFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSave(String name, boolean makeDefault) {
        RepositoryHolder viewModel = fragment.getViewModel();
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null,
                new ImportPresetTask(viewModel, name, viewModel.controller.getLevel().getValue(), makeDefault, preset -> {
                    Fragment found = fragment.isAdded()
                            ? fragment.getChildFragmentManager().findFragmentByTag("SaveCustomPresetBottomSheet") : null;
                    if (found instanceof PresetSaveSheetFragment) {
                        PresetSaveSheetFragment sheet = (PresetSaveSheetFragment) found;
                        if (preset != null) {
                            sheet.dismiss();
                        } else if (sheet.binding != null) {
                            sheet.binding.nameLayout.setError(fragment.getString(R.string.equalizer_save_preset_error_duplicate));
                        }
                    }
                    return Unit.INSTANCE;
                }, null), 3);
    }
}
