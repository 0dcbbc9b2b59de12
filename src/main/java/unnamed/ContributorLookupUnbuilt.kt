/*
 * Loads the named presets through the view model's Bluetooth manager on the background dispatcher
 * combined with ContextMarker, then hands the loaded presets to the collector after withContext
 * returns.
 */
package unnamed

import kotlinx.coroutines.withContext

/** ContributorLookup's loadPresets, moved here verbatim: nothing in the app calls it. */
class ContributorLookupUnbuilt {

    suspend fun loadPresets(
        viewModel: EqualizerViewModel,
        name: String,
        refresh: Boolean,
        collector: Callback
    ) {
        val manager = viewModel.bluetoothManager
        val presets = withContext(
            CoroutineUtils.combineContext(BackgroundDispatcher.INSTANCE, ContextMarker.INSTANCE)
        ) {
            manager.loadPresets(name, refresh)
        }
        collector.invoke(presets)
    }
}
