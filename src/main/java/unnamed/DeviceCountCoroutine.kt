package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits the live count of matching rows of the phones table (kind `0`) or
 * the headphones table (kind `1`) for a search text and filter pair.
 */
class DeviceCountCoroutine(
    private val owner: CodecListViewModel,
    private val kind: Int,
) {
    suspend fun run(collector: FlowCollector<Int>, value: Any?) {
        val qj = value as Pair<*, *>
        val name = qj.first as String
        val filter = qj.second as String?
        val repo = owner.dataSource
        // Turns the search text and filter into a selection string and its bound arguments.
        val qj1 = CodecDbImporter.buildSearchQuery(name, filter)
        val selection = qj1.first
        val args = qj1.second
        val dao = repo.codecDao
        // The observed table must match the table in the COUNT query: phones for kind 0,
        // headphones otherwise.
        val countFlow = dao.countFlow(if (kind == 0) DeviceDao.PHONES else DeviceDao.HEADPHONES, selection, args)
        // Suspends for as long as the count flow keeps running.
        collector.emitAll(countFlow)
    }
}
