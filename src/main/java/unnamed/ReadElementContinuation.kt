/*
 * Reads one JSON element as a resumable state machine: the peeked token selects a primitive, array
 * or object read, and only the object read may suspend. Before suspending, it records the reader
 * and sets suspended, so a resumed invokeSuspend skips the token switch and finishes the object.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ReadElementContinuation(
    val reader: JsonReaderState,
    completion: Continuation<Any?>?
) : SuspendBlock(3, completion), Function3<PendingValue, Unit, Continuation<Any?>, Any?> {
    var savedReader: JsonReaderState? = null
    var suspended: Boolean = false
    var scope: PendingValue? = null

    override fun invoke(value: PendingValue, unit: Unit, cont: Continuation<Any?>): Any? {
        // Each invoke builds a fresh instance carrying the value as scope, so nested reads never
        // share saved state.
        val next = ReadElementContinuation(reader, cont)
        next.scope = value
        return next.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var reader = this.reader
        val max = reader.maxDepth
        val lexer = reader.lexer
        val value = scope
        val wasSuspended = suspended
        var outcome = result
        if (wasSuspended) {
            if (!wasSuspended) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            reader = savedReader!!
            ResultUtils.throwOnFailure(outcome)
        } else {
            ResultUtils.throwOnFailure(outcome)
            when (lexer.peekToken().toInt()) {
                1 -> return reader.readPrimitive(true)
                0 -> return reader.readPrimitive(false)
                6 -> {
                    // Depth grows before each nested read and shrinks after it; with maxDepth 3, a
                    // read that reaches depth 3 throws.
                    if (++reader.depth >= max) throwDepthExceeded(max)
                    scope = null
                    savedReader = reader
                    suspended = true
                    outcome = reader.readObject(value, this)
                    if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                8 -> {
                    if (++reader.depth >= max) throwDepthExceeded(max)
                    val array = reader.readArray()
                    reader.depth--
                    return array
                }
                else -> lexer.fail("Can't begin reading element, unexpected token")
            }
        }
        // Object results arrive here either directly or on resumption. This decrement matches the
        // increment made before the object read.
        val element = outcome as ElementValue
        reader.depth--
        return element
    }
}
