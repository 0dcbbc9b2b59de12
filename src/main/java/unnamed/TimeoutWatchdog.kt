/*
 * Schedules timeouts in a binary heap stored from index 1, with the earliest deadline at the root.
 * enqueueTimeout starts the daemon watchdog thread on first use and inserts nodes. takeNextTimeout
 * waits on the shared condition, returns due nodes and returns null when the caller should check
 * again. Because of the condition's await and signal, callers must hold its lock.
 */
package unnamed

import java.util.concurrent.TimeUnit

object TimeoutWatchdog {
    fun takeNextTimeout(): WatchdogNode? {
        val node = WatchdogNode.queue.array[1]
        if (node == null) {
            val startNanos = System.nanoTime()
            WatchdogNode.condition.await(WatchdogNode.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            // The idle sentinel is returned only if the queue is still empty after a full idle
            // timeout.
            return if (
                WatchdogNode.queue.array[1] == null &&
                (System.nanoTime() - startNanos) >= WatchdogNode.IDLE_TIMEOUT_NANOS
            ) {
                WatchdogNode.idleSentinel
            } else {
                null
            }
        }

        val waitNanos = node.remainingNanos(System.nanoTime())
        // When the root is not yet due, this waits and returns null. An earlier node enqueued
        // meanwhile signals the condition and ends the wait.
        if (waitNanos > 0) {
            WatchdogNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
            return null
        }

        WatchdogNode.queue.remove(node)
        node.state = 2
        return node
    }

    fun enqueueTimeout(node: WatchdogNode) {
        if (WatchdogNode.idleSentinel == null) {
            WatchdogNode.idleSentinel = WatchdogNode()
            WatchdogThread("Okio Watchdog").apply {
                isDaemon = true
                start()
            }
        }
        node.setTimeoutAt()

        val queue = WatchdogNode.queue
        // Size is incremented before the check, so with array length 8, reaching size 8 doubles
        // the array to 16. Slot 0 is unused, so index 8 would otherwise be out of range.
        queue.size++
        if (queue.size == queue.array.size) {
            val array = arrayOfNulls<WatchdogNode>(queue.array.size * 2)
            queue.array.copyInto(array)
            queue.array = array
        }

        queue.siftUp(node, queue.size)
        // The waiter is signalled only when the new node becomes the root, because only then does
        // its wait time shrink.
        if (node.index == 1) {
            WatchdogNode.condition.signal()
        }
    }
}
