package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContributorLookup {

    suspend fun lookup(card: DeviceCodecSettings, dialog: DeviceControlDialog) {
        val cardId = card.mac
        val savedCards = AppSettings.instance.deviceCodecSettings2.value
        val match = savedCards.firstOrNull { it.mac == cardId }
        // The preference is rewritten even when no saved card has this id.
        val remaining = savedCards.replaceItem(match, null)
        AppSettings.instance.deviceCodecSettings2.set(remaining)

        // Clear the selection when the removed card was the selected one
        val wasSelected = AppSettings.instance.autoSwitchTarget().get() == cardId
        if (wasSelected) {
            AppSettings.instance.autoSwitchTarget().set("")
        }

        // The dialog is notified on the main thread, only after both preferences are written.
        withContext(Dispatchers.Main) {
            dialog.onCardRemoved(remaining, wasSelected)
        }
    }

    suspend fun loadPresets(
        viewModel: EqualizerViewModel,
        name: String,
        refresh: Boolean,
        collector: Callback
    ) {
        val manager = viewModel.bluetoothManager
        // Preset loading runs on the background dispatcher, and the collector is then invoked back
        // on the caller's context.
        val presets = withContext(
            CoroutineUtils.combineContext(BackgroundDispatcher.INSTANCE, ContextMarker.INSTANCE)
        ) {
            manager.loadPresets(name, refresh)
        }
        collector.invoke(presets)
    }
}
