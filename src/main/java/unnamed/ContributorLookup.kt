package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContributorLookup {

    suspend fun lookup(card: CardInfo, dialog: DeviceControlDialog) {
        val cardId = card.id
        @Suppress("UNCHECKED_CAST")
        val savedCards = AppContainer.instance.codecDatabaseContributionEnabled.get() as List<CardInfo>
        val match = savedCards.firstOrNull { it.id == cardId }
        // The preference is rewritten even when no saved card has this id.
        val remaining = ListUtils.withoutItem(savedCards, match, null)
        (AppContainer.instance.codecDatabaseContributionEnabled as PreferenceEntry).set(remaining)

        // Clear the selection when the removed card was the selected one
        val wasSelected = AppContainer.instance.selectedDeviceId.get() == cardId
        if (wasSelected) {
            (AppContainer.instance.selectedDeviceId as PreferenceEntry).set("")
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
