/*
 * Collects host.source's flow into host.reference, or suspends until its first value and returns
 * it.
 */
package unnamed

import kotlinx.coroutines.flow.first

class ReferenceWaiter(private val host: FlowValueCache) {

    suspend fun collectIntoReference() {
        host.source.flow().collect(ReferenceCollector(host.reference))
    }

    suspend fun awaitFirst(): Any? = host.source.flow().first()
}
