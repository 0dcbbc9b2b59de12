/*
 * Combines several flows into arrays of their latest values: each source is collected in its own
 * coroutine that sends index and value packets to one channel, and f receives the whole array once
 * every slot has a value.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal suspend fun <R> CoroutineScope.combineFlows(
  flow: Array<Flow<Any?>>,
  f: FunctionInvoker,
  collector: FlowCollector<R>,
) {
  val size = flow.size
  if (size == 0) return
  var missingValues = size
  val values = arrayOfNulls<Any>(size)
  // The sentinel tells an unset slot from a real null, so missingValues drops once per slot.
  values.fill(BaseQuery.UNINITIALIZED_STATE)
  val resumedSlots = ByteArray(size)
  val newValues = Channel<FlowCollector3>(size)
  // Counts collectors still running; the last one to finish closes the channel
  val nonClosed = AtomicInteger(size)
  var resumeNumber: Byte = 0
  repeat(size) { index ->
    launch {
      try {
        flow[index].collect { newValues.send(FlowCollector3(index, it)) }
      } finally {
        if (nonClosed.decrementAndGet() == 0) newValues.close()
      }
    }
  }
  while (true) {
    // Each round drains queued packets without suspending until a slot repeats, tagged via
    // resumedSlots; for queued slots 0, 1, 0, all three are stored before one f call, which sees
    // slot 0's second value.
    ++resumeNumber
    // A null result means the channel closed after every collector finished, ending the loop.
    var packet = newValues.receiveCatching().getOrNull() ?: break
    while (true) {
      val (index, value) = packet
      if (values[index] == BaseQuery.UNINITIALIZED_STATE) {
        missingValues--
      }
      values[index] = value
      if (resumedSlots[index] == resumeNumber) {
        break
      }
      resumedSlots[index] = resumeNumber
      packet = newValues.tryReceive().getOrNull() ?: break
    }
    if (missingValues == 0) {
      f(collector, values)
    }
  }
}
