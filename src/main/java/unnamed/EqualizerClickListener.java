/*
 * Click listener tied to an equalizer fragment, where the byte action picks the behavior: 0 opens
 * the save-preset sheet, 1 opens the PEQ import sheet, and any other value navigates up.
 */
package unnamed;

import android.view.View;

import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;

public final class EqualizerClickListener implements View.OnClickListener {
    public final byte presetAction;
    public final EqualizerFragment fragment;

    public EqualizerClickListener(EqualizerFragment equalizerFragment, byte action) {
        this.presetAction = action;
        this.fragment = equalizerFragment;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.presetAction;
        EqualizerFragment equalizerFragment = this.fragment;
        switch (action) {
            case 0: {
                // The sheet starts with a blank name and not in rename mode, and reports a save
                // back to the fragment through an action of kind 1.
                EqualizerFragmentAction onSave = new EqualizerFragmentAction(equalizerFragment, (byte) 1);
                PresetSaveSheetFragment saveSheet = new PresetSaveSheetFragment();
                saveSheet.initialName = "";
                saveSheet.renameMode = false;
                saveSheet.saveListener = onSave;
                saveSheet.show(equalizerFragment.getChildFragmentManager(), "SaveCustomPresetBottomSheet");
                return;
            }
            case 1: {
                // The importer needs the sheet but is created before it, so it receives this box,
                // which is filled with the sheet right after the sheet is built.
                ValueBox peqDataBox = new ValueBox();
                GraphicEqImporter importHandler = new GraphicEqImporter(equalizerFragment, peqDataBox);
                ImportPeqBottomSheet importPeqBottomSheet = new ImportPeqBottomSheet();
                importPeqBottomSheet.onImport = importHandler;
                peqDataBox.value = importPeqBottomSheet;
                importPeqBottomSheet.show(equalizerFragment.getChildFragmentManager(), "ImportPeqBottomSheet");
                return;
            }
            default:
                // Pops the fragment's navigation one step up.
                CoroutineScopes.findNavController(equalizerFragment).navigateUp();
                return;
        }
    }
}
