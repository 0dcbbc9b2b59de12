package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits the live count of matching rows of the phones table (kind `0`) or
 * the headphones table (kind `1`) for a search text and filter pair.
 */
class DeviceCountCoroutine(
    private val owner: CodecViewModel,
    private val kind: Int,
) {
    suspend fun run(collector: FlowCollector<Any?>, value: Any?) {
        val qj = value as qj2
        val name = qj.a as String
        val filter = qj.b as String
        val repo = owner.repository
        // Turns the search text and filter into a selection string and its bound arguments.
        val qj1 = repo.buildSearchQuery(name, filter)
        val selection = qj1.a as String
        val args = qj1.b as List<*>
        val dao = repo.database
        val query = j70.q(
            u13(
                NodeInfo.buildCountQuery(
                    if (kind == 0) "SELECT COUNT(*) FROM phones" else "SELECT COUNT(*) FROM headphones",
                    selection,
                ),
                args.toTypedArray(),
            )
        ).g()
        val sql = query.a
        // The observed table must match the table in the COUNT query: phones for kind 0,
        // headphones otherwise.
        val countFlow = t54.e(
            dao.roomDatabase,
            arrayOf(if (kind == 0) "phones" else "headphones"),
            MultiKindAdapter(sql, query, if (kind == 0) 0 else 1),
        )
        // Suspends for as long as the count flow keeps running.
        collector.emitAll(countFlow)
    }
}
