package unnamed

import kotlin.jvm.functions.Function1

/**
 * Runs [block] inside an immediate transaction on the given connection. When no
 * outer transaction is open, the [owner]'s change tracker is synced before the
 * transaction and refreshed after it.
 */
internal class ConditionalDispatchTask(
    private val taskKind: Int,
    private val owner: Database,
    private val block: Function1<Any?, Any?>,
) {
    suspend fun run(connection: Connection): Any? {
        if (!connection.inTransaction()) {
            owner.changeTracker().core.sync()
        }
        val result = connection.withTransaction(
            TransactionMode.IMMEDIATE,
            TransactionBlock(if (taskKind == 0) 0 else 1, null, block),
        )
        // Checked again after the block, so only the outermost call refreshes the tracker; nested
        // calls leave that to the enclosing transaction.
        if (!connection.inTransaction()) {
            owner.changeTracker().refresh()
        }
        return result
    }
}
