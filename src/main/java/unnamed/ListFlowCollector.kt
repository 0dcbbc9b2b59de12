/*
 * Seeds a deque with the source entry, then hands each entry that listProvider lists for source to
 * processItem, together with that deque, the flag and false.
 */
package unnamed

class ListFlowCollector(
    private val source: Entry,
    private val listProvider: ListProvider,
    private val flag: Boolean,
) {

    suspend fun collectItems(scope: ChannelScope) {
        val pending = ArrayDeque<Entry>()
        pending.addLast(source)

        for (item in listProvider.list(source)) {
            processItem(scope, listProvider, pending, item, flag, false)
        }
    }
}
