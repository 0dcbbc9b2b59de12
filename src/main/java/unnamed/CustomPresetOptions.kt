package unnamed

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment
import kotlinx.coroutines.launch

/**
 * A long press on one of the user's preset chips: the options sheet (apply, default, rename,
 * delete) for that preset. Rename asks for the new name on the save preset sheet in its rename
 * mode; a taken name is shown on its field, a renamed preset is told with a toast.
 */
class CustomPresetOptions(private val fragment: EqualizerFragment, private val preset: DevicePreset) {

    fun show() {
        val viewModel = fragment.viewModel
        val controller = viewModel.controller
        val sheet = PresetOptionsSheet()
        sheet.preset = preset
        sheet.isDefault = controller.equalizerState.value.preferredPresetId == preset.id
        sheet.applyListener = { _: Any? -> viewModel.applyCustomPreset(preset.id) }
        sheet.dialogHelper = { _: Any? ->
            val clear = sheet.isDefault
            viewModel.viewModelScope.launch { controller.setPreferredPreset(if (clear) null else preset.id) }
            val text = if (clear) fragment.getString(R.string.equalizer_preset_toast_default_cleared)
            else fragment.getString(R.string.equalizer_preset_toast_default_set, preset.name)
            Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
        }
        sheet.renameListener = { _: Any? -> rename() }
        sheet.deleteListener = { _: Any? ->
            viewModel.viewModelScope.launch { controller.deleteCustomPreset(preset.id) }
        }
        sheet.show(fragment.childFragmentManager, "PresetOptionsSheet")
    }

    private fun rename() {
        val controller = fragment.viewModel.controller
        val sheet = PresetSaveSheetFragment()
        sheet.initialName = preset.name
        sheet.renameMode = true
        sheet.saveListener = SaveCallback { name, _ ->
            if (controller.renameCustomPreset(preset.id, name)) {
                Toast.makeText(fragment.requireContext(), R.string.equalizer_preset_toast_renamed, Toast.LENGTH_SHORT).show()
                sheet.dismiss()
            } else {
                sheet.binding?.nameLayout?.error = fragment.getString(R.string.equalizer_save_preset_error_duplicate)
            }
        }
        sheet.show(fragment.childFragmentManager, "RenamePresetBottomSheet")
    }
}
