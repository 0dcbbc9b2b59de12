package unnamed

import java.util.ArrayList

@Suppress("NewApi")
class WindowedChunkCollector<T>(
    private val size: Int,
    private val step: Int,
    private val iterator: Iterator<T>,
) {
    /**
     * Yields windows of [size] elements, a new window starting every [step] elements.
     * Windows left over at the end are yielded even when they are not full.
     */
    suspend fun SequenceScope<List<T>>.collect() {
        // The first allocation is capped at 1024, so a huge window size does not preallocate its
        // full length.
        val chunkSize = minOf(DEFAULT_CHUNK_SIZE, size)
        // A gap of zero or more means windows do not overlap; the gap elements after each full
        // window are dropped. For size 3 and step 5, two are skipped.
        val gap = step - size
        if (gap >= 0) {
            var innerBuffer = ArrayList<T>(chunkSize)
            var skippedCount = 0
            for (element in iterator) {
                if (skippedCount > 0) {
                    --skippedCount
                    continue
                }
                innerBuffer.add(element)
                if (innerBuffer.size == size) {
                    yield(innerBuffer)
                    innerBuffer = ArrayList(size)
                    skippedCount = gap
                }
            }

            if (innerBuffer.isNotEmpty()) {
                yield(innerBuffer)
            }
            return
        }

        // Windows overlap, so the elements are kept in a ring buffer.
        var buffer = RingBuffer<T>(0, arrayOfNulls<Any?>(chunkSize))
        for (element in iterator) {
            val capacity = buffer.capacity
            check(buffer.size != capacity) { "ring buffer is full" }
            buffer.items[(buffer.startIndex + buffer.size) % capacity] = element
            buffer.size = buffer.size + 1

            if (buffer.size == capacity) {
                if (buffer.size < size) {
                    // we must expand, by half, but never beyond the window size:
                    val newCapacity = (capacity + (capacity shr 1) + 1).coerceAtMost(size)
                    // Starting at 0, the items are already in order, so a plain copy keeps them in
                    // order; otherwise toArray unrolls the ring.
                    val newItems = if (buffer.startIndex == 0) {
                        buffer.items.copyOf(newCapacity)
                    } else {
                        buffer.toArray(arrayOfNulls<Any?>(newCapacity))
                    }
                    buffer = RingBuffer(buffer.size, newItems)
                    continue
                }
                // A copy is yielded because removeFirst then changes the buffer.
                val newBuffer = ArrayList(buffer)
                yield(newBuffer)
                buffer.removeFirst(step)
            }
        }

        // Each trailing window is yielded and then shifted by step until at most step elements
        // remain.
        while (buffer.size > step) {
            val newBuffer = ArrayList(buffer)
            yield(newBuffer)
            buffer.removeFirst(step)
        }
        if (buffer.isNotEmpty()) {
            yield(buffer)
        }
    }

    companion object {
        private const val DEFAULT_CHUNK_SIZE = 1024
    }
}
