/*
 * Runs two jobs over the holder's database tables. runDispatch refreshes the tracker's engine and
 * notifies the listener only when that refresh reports a change. runTables collects the tracker's
 * observation flow for the same tables into a SuspendTask3.
 */
package unnamed

class PrefetchTask(
    private val mode: Int,
    private val holder: HttpPolicyHolder,
) {
    suspend fun runDispatch() {
        val tracker = (holder.database as TrackedDatabase).tracker()
        val tables = holder.tables as Array<String>
        // Passes a copy, so the holder's array is not handed to the engine.
        val changed = tracker.engine.refresh(
            tables.copyOf(),
            tracker.beforeRefresh,
            tracker.afterRefresh
        )
        if (changed) (holder.listener as ChangeListener).onChanged()
    }

    suspend fun runTables() {
        val tracker = (holder.database as TrackedDatabase).tracker()
        val tables = holder.tables as Array<String>
        val flow = tracker.observe(tables.copyOf(), false)
        val collector = SuspendTask3(holder, 4)
        flow.collect(collector)
    }
}
