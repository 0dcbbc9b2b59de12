package unnamed

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment
import kotlinx.coroutines.launch

/**
 * A long press on one of the user's preset chips: the options sheet (apply, default, rename,
 * delete) for that preset. Rename asks for the new name on the save preset sheet in its rename
 * mode; the result (renamed toast, or a taken name's error on the sheet) is ActionHandler case 6.
 */
class ChipLongClickListener(private val fragment: EqualizerFragment, private val preset: DevicePreset) :
    View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        show()
        return true
    }

    private fun show() {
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
        // The open name sheet, where ActionHandler case 6 puts a taken name's error.
        val dialogBox = ValueBox()
        dialogBox.value = sheet
        val onResult = ActionHandler(fragment, dialogBox, 6)
        sheet.saveListener = SaveCallback { name, _ ->
            val renamed = controller.renameCustomPreset(preset.id, name)
            if (renamed) sheet.dismiss()
            onResult.invoke(renamed)
        }
        sheet.show(fragment.childFragmentManager, "RenamePresetBottomSheet")
    }
}
