package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One callback class whose kind picks its behaviour; the owner is what the creator hands in.
 * Kind 10: a tap on a row of the equalizer devices sheet (EqualizerBottomSheet) deletes that
 * headset's saved equalizer settings, resets the equalizer when it is the headset in use, and
 * shows the list that is left (CoroutineBlock label 7).
 */
class FocusCallback<T>(private val owner: Any?, private val kind: Int) : (T) -> Unit {
    override fun invoke(item: T) {
        when (kind) {
            10 -> {
                val sheet = owner as EqualizerBottomSheet
                val settings = item as DeviceEqualizerSettings
                sheet.lifecycleScope.launch {
                    val remaining = withContext(Dispatchers.IO) {
                        EqualizerStore.deleteDeviceEqualizerSettings2(settings.macAddress)
                    }
                    val controller = sheet.viewModel.value as EqualizerController
                    if (controller.presetStateFlow.value.macAddress == settings.macAddress) controller.resetState()
                    withContext(Dispatchers.Main, CoroutineBlock(sheet, remaining, null, 7) as suspend CoroutineScope.() -> Unit)
                }
            }
            else -> throw IllegalStateException("FocusCallback has no body for kind $kind")
        }
    }
}
