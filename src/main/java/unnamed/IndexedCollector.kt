/*
 * Wraps an upstream ValueCollector, with constructor argument order setting the mode: counter
 * first filters IndexedItems by index, and upstream first tags each value with the counter's next
 * index.
 */
package unnamed

class IndexedCollector : ValueCollector {
    val mode: Int
    val counter: Counter
    val upstream: ValueCollector

    constructor(counter: Counter, upstream: ValueCollector) {
        mode = 0
        this.counter = counter
        this.upstream = upstream
    }

    constructor(upstream: ValueCollector, counter: Counter) {
        mode = 1
        this.upstream = upstream
        this.counter = counter
    }

    // Forwards only items whose index is ahead of the last one seen
    suspend fun emitIfNewer(item: IndexedItem) {
        // With counter at 3, an item at index 3 is dropped, and one at index 5 is forwarded and
        // sets counter to 5.
        if (item.index > counter.value) {
            upstream.emit(item.value)
            counter.value = item.index
        }
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> emitIfNewer(value as IndexedItem)
            else -> {
                // Wraps each value with a running index
                val index = counter.value++
                if (index < 0) throw ArithmeticException("Index overflow has happened")
                upstream.emit(IndexedItem(index, value))
            }
        }
    }
}
