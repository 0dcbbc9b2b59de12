package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/** kotlinx.coroutines' withTimeoutOrNull for a hand-written continuation. */
object TimeoutHelper {
    /** Runs block (a suspend lambda on the scope) for at most millis; null when the time ran out. */
    @JvmStatic
    fun runWithTimeout(millis: Long, block: Function2<CoroutineScope, Continuation<Any?>, Any?>, continuation: Continuation<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Any?
        return (suspend { withTimeoutOrNull(millis, body) }).startCoroutineUninterceptedOrReturn(continuation)
    }
}
