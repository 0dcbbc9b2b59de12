/*
 * Waits for the job's state and emits payloads. A lone Entry emits its payload, and a Holder emits
 * the payload of each Entry node in its circular list, in list order.
 */
package unnamed

import kotlinx.coroutines.Job

internal class QueueDrainer(private val source: Job) {

    suspend fun drain(collector: Collector) {
        val v = source.awaitState()
        if (v is Entry) {
            collector.emit(v.payload)
            return
        }
        if (v is Holder) {
            val waiting = v.entryList() ?: return
            // Walk the circular list until it comes back to its head.
            var node = waiting.next() as ListNode
            while (node != waiting) {
                if (node is Entry) {
                    collector.emit(node.payload)
                }
                node = node.nextNode()
            }
        }
    }
}
