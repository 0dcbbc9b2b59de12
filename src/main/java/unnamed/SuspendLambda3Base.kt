package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A suspend lambda of two arguments written as a state machine by hand (the form R8 left): invoke
 * makes a fresh copy through create and runs invokeSuspend on it; a resumed copy runs
 * invokeSuspend again with the value and hands what it returns to its completion. Every state of
 * these machines rethrows a failed result first, so a failure goes straight on to the completion.
 */
abstract class SuspendLambda3Base(@JvmField val arity: Int, completion: Continuation2<Any?>?) :
    Continuation2<Any?>, Function2<Any?, Any?, Any?> {
    private val completion: Continuation<Any?>? = completion

    abstract fun create(o: Any?, bc: Continuation2<Any?>?): Continuation2<Any?>

    abstract fun invokeSuspend(obj: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        val outcome: Result<Any?> = if (result.isFailure) result else try {
            val value = invokeSuspend(result.getOrNull())
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (failure: Throwable) {
            Result.failure(failure)
        }
        completion!!.resumeWith(outcome)
    }
}
