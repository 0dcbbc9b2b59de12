package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment;

/**
 * Text watcher whose kind picks its owner. Kind 3: the HCI screen's search field; each change
 * filters the packet list again.
 */
public final class TextChangedListener implements TextWatcher {
    public final Object owner;
    public final int kind;

    public TextChangedListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (kind == 5) {
            // Kind 5: the save preset sheet's name field; typing clears its duplicate-name error.
            ((PresetSaveSheetFragment) owner).binding.nameLayout.setError(null);
            return;
        }
        if (kind != 3) {
            throw new IllegalStateException("TextChangedListener has no body for kind " + kind);
        }
        BluetoothStatsViewModel viewModel = ((HciVisualizerFragment) owner).getViewModel();
        viewModel.searchQuery = s == null ? "" : s.toString().trim();
        viewModel.applyFilters();
    }
}
