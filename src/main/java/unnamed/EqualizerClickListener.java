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
                EqualizerFragmentAction onSave = new EqualizerFragmentAction(equalizerFragment, (byte) 1);
                SaveCustomPresetBottomSheet saveSheet = new SaveCustomPresetBottomSheet();
                saveSheet.presetName = "";
                saveSheet.editing = false;
                saveSheet.onSave = onSave;
                saveSheet.l0(equalizerFragment.p(), "SaveCustomPresetBottomSheet");
                return;
            }
            case 1: {
                ValueBox peqDataBox = new ValueBox();
                PeqImportHandler importHandler = new PeqImportHandler(equalizerFragment, peqDataBox);
                ImportPeqBottomSheet importPeqBottomSheet = new ImportPeqBottomSheet();
                importPeqBottomSheet.onImport = importHandler;
                peqDataBox.value = importPeqBottomSheet;
                importPeqBottomSheet.l0(equalizerFragment.p(), "ImportPeqBottomSheet");
                return;
            }
            default:
                equalizerFragment.getViewModel().getEqualizer().getController().apply();
                return;
        }
    }
}
