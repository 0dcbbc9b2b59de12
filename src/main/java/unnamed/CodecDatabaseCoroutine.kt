package unnamed

import com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.CodecDatabase_Impl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlin.concurrent.withLock

// Prepares the state and, when there is a provider, asks it for a result, both on the IO
// dispatcher. The flag passed on is the provider's result combined with enabled, or enabled
// alone without a provider; the notifier is then called on the main dispatcher.
suspend fun runResultFlow(
    provider: ResultProvider?,
    enabled: Boolean,
    state: ConnectionState,
    notifier: ChangeNotifier,
    item: TitledItem,
) {
    withContext(Dispatchers.IO) { state.prepare() }
    // process() runs before enabled is checked, so the provider is asked even when enabled is
    // false. The elvis only applies when provider is null, since let yields a non-null Boolean.
    val active = provider?.let {
        withContext(Dispatchers.IO) { it.process() } && enabled
    } ?: enabled
    withContext(Dispatchers.Main) { notifier.notifyChanged(active, item) }
}

// Adds a preset under the trimmed name unless one with that name already exists (ignoring
// case). Uses the current band levels, or the state's levels when there are none, stores the
// new list, updates the state and refreshes. Returns the new preset, or null when none was added.
suspend fun EqualizerViewModel.addPreset(name: String, select: Boolean): DevicePreset? {
    val trimmed = name.trim()
    // A blank name returns null before any duplicate check.
    if (trimmed.isEmpty()) return null
    val existing = presets.value
    if (existing.none { it.name.equals(trimmed, ignoreCase = true) }) {
        val levels = bandLevels.value.ifEmpty { state.value.bandsmB }
        // With no band levels and no levels in the state, nothing is added and null is returned.
        if (levels.isNotEmpty()) {
            val preset = DevicePreset(trimmed, levels)
            val next = existing + preset
            presets.value = next
            EqualizerPrefs.store.presetList().save(next)
            state.update {
                it.copy(
                    selectedBand = -1,
                    bandsmB = levels,
                    confirmedBands = levels,
                    selectedPreset = preset.id,
                    appliedPreset = if (select) preset.id else it.appliedPreset,
                )
            }
            refreshUi()
            return preset
        }
    }
    return null
}

// Saves a preset with the given levels on the IO dispatcher, then hands it to onSaved.
suspend fun PresetEditor.savePreset(
    name: String,
    levels: List<Int>,
    select: Boolean,
    onSaved: (DevicePreset) -> Unit,
) {
    val preset = withContext(Dispatchers.IO + PresetWriteContext) {
        viewModel.insertPreset(name, levels, select)
    }
    onSaved(preset)
}

// Registers an observer on each given table and syncs the triggers when needed, then
// forwards invalidations to the collector until cancelled. On the way out the observers
// are removed again.
suspend fun CodecRepository.retainDeviceLoad(
    collector: FlowCollector<Set<String>>,
    enabled: Boolean,
    names: Array<String>,
    ids: IntArray,
): Nothing {
    val tables = observedTables
    val needsWrite = tables.lock.withLock {
        var changed = false
        for (id in ids) {
            // Postfix increment compares the old count, so only a table going from 0 to 1 observer
            // marks the set dirty.
            if (tables.referenceCounts[id]++ == 0L) { tables.dirty = true; changed = true }
        }
        changed || tables.dirty || tables.databaseReady
    }
    if (needsWrite) {
        val context = queryContext(database as CodecDatabase_Impl, false)
        withContext(context) { syncTriggers() }
    }
    // Since this returns Nothing, collect only ever ends by throwing, including on cancellation.
    // The catch is therefore the only way out and always releases the observers before rethrowing.
    try {
        invalidations.collect(InvalidationForwarder(LastVersions(), enabled, collector, names, ids))
    } catch (e: Throwable) {
        releaseDeviceLoad(ids)
        throw e
    }
}

// Removes one observer from each given table; whether a sync is needed is worked out
// under the lock but not acted on here.
private fun CodecRepository.releaseDeviceLoad(ids: IntArray) {
    val tables = observedTables
    tables.lock.withLock {
        var changed = false
        for (id in ids) {
            // Postfix decrement compares the old count, so only a table dropping from 1 to 0
            // observers marks the set dirty.
            if (tables.referenceCounts[id]-- == 1L) { tables.dirty = true; changed = true }
        }
        changed || tables.dirty || tables.databaseReady
    }
}
