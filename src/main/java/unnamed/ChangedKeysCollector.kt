/*
 * Turns a stream of int-array snapshots into sets of keys whose tracked slots changed, keeping the
 * last snapshot in a shared holder so each emit compares against the one before it.
 */
package unnamed

private class ChangedKeysCollector(
    val state: BufferHolder,
    val emitAll: Boolean,
    val downstream: FlowCollector2<Set<String>>,
    val keys: Array<String>,
    val indices: IntArray
) : FlowCollector2<IntArray> {

    override suspend fun emit(value: IntArray) {
        val prev = state.value
        // On the first snapshot nothing is compared; every key goes downstream only when emitAll
        // is set.
        if (prev == null) {
            if (emitAll) downstream.emit(keys.toSet())
        } else {
            // Only keys whose tracked slot differs from the previous snapshot are forwarded
            val changed = keys.filterIndexed { i, _ -> checkNotNull(state.value)[indices[i]] != value[indices[i]] }
            if (changed.isNotEmpty()) downstream.emit(changed.toSet())
        }
        // Stored after forwarding, so the next emit compares against this array.
        state.value = value
    }
}
