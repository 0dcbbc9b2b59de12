/*
 * Runs the upstream in a producer coroutine and emits a value only once no newer value arrives
 * within the timeout that timeoutProvider returns for it. The loop holds at most one pending value
 * in lastValue. Each pass computes that value's delay, then selects between the delay elapsing,
 * which emits and clears it, and the next channel element, which replaces it. A normal channel
 * close flushes the pending value and ends the loop, while a close with a cause rethrows it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

@OptIn(ExperimentalCoroutinesApi::class)
class DebounceCollector(
    private val timeoutProvider: (Any?) -> Number,
    private val upstream: Flow<Any?>,
) : suspend (CoroutineScope, FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(
        scope: CoroutineScope,
        collector: FlowCollector<Any?>,
    ) {
        // kh4.e stands in for null values, kh4.s marks the end of the upstream
        val values = scope.produce {
            upstream.collect { value -> send(value ?: kh4.e) }
        }
        var lastValue: Any? = null

        // lastValue becomes kh4.s only in the channel-closed branch, so the loop runs until the
        // upstream finishes or fails.
        while (lastValue !== kh4.s) {
            var timeout = 0L
            if (lastValue != null) {
                // The delay is recomputed on every pass, so each new value restarts the wait: with
                // a timeout of 100, a at 0 and b at 50, a is dropped and b is emitted at 150.
                timeout = timeoutProvider(if (lastValue === kh4.e) null else lastValue).toLong()
                if (timeout < 0L) {
                    throw IllegalArgumentException("Debounce timeout should not be negative")
                }
                // A zero delay emits at once and clears the value, so the following select waits
                // only on the channel.
                if (timeout == 0L) {
                    collector.emit(if (lastValue === kh4.e) null else lastValue)
                    lastValue = null
                }
            }
            select<Unit> {
                // onTimeout is registered only while a value is pending; with nothing pending the
                // select blocks on the channel alone.
                if (lastValue != null) {
                    onTimeout(timeout) {
                        collector.emit(if (lastValue === kh4.e) null else lastValue)
                        lastValue = null
                    }
                }
                values.onReceiveCatching { result ->
                    if (result.isSuccess) {
                        lastValue = result.getOrNull()
                    } else {
                        // A close with a cause is rethrown before the flush, so the pending value
                        // is not emitted.
                        result.exceptionOrNull()?.let { throw it }
                        if (lastValue != null) {
                            collector.emit(if (lastValue === kh4.e) null else lastValue)
                        }
                        lastValue = kh4.s
                    }
                }
            }
        }
    }
}
