/*
 * In mode 0, counts the rows of the holder's count query on the dispatcher's context, stores the
 * total and loads a paged list with it. Any other mode updates a device entry inside a
 * transaction.
 */
package unnamed

import kotlinx.coroutines.withContext

class RowCountLoader(
    private val mode: Int,
    private val holder: HttpPolicyHolder,
    private val pager: IndexedTask,
) {

    suspend fun run(): Any? {
        return when (mode) {
            0 -> {
                val countQuery = holder.countQuery
                // Wrapping the query as a subquery counts its result rows whatever its own shape;
                // a query returning 40 rows yields 40.
                val countSql = "SELECT COUNT(*) FROM ( " +
                    countQuery.sql +
                    " )"

                val count = withContext(holder.dispatcher.context().dispatcher) {
                    countRows(
                        dispatcher = holder.dispatcher,
                        sql = countSql,
                        query = countQuery,
                    )
                }

                holder.rowCount.set(count)
                loadPagedList(
                    pager = pager,
                    countQuery = countQuery,
                    rowCount = count,
                    pagingFlow = holder.pagingFlow,
                )
            }

            else -> {
                holder.dispatcher.runInTransaction(true) {
                    updateDeviceEntry(holder, pager)
                }
            }
        }
    }

}
