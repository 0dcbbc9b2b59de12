package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Removes a saved headset (the device control sheet's delete); its loadPresets, which nothing calls, is in ContributorLookupUnbuilt.kt. */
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
}
