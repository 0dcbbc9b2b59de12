/*
 * Runs one of two suspend actions fixed by the constructor. The VersionInfo constructor selects
 * case 0, which calls finish on it; the no-argument constructor selects case 1, which runs
 * ScopeBody inside a ScopeHolder's context. invoke always builds a new instance first.
 */
package unnamed

class ScopeCoroutine private constructor(val caseIndex: Int, var owner: Any?) {
    constructor(owner: VersionInfo) : this(0, owner)
    constructor() : this(1, null)

    suspend fun invoke(receiver: Any?, argument: Any?): Any? = when (caseIndex) {
        0 -> ScopeCoroutine(owner as VersionInfo).invokeSuspend(Unit)

        else -> {
            val coroutine = ScopeCoroutine()
            // The no-argument constructor leaves owner null, so the receiver must be stored here
            // before invokeSuspend casts it.
            coroutine.owner = receiver as ScopeHolder
            coroutine.invokeSuspend(Unit)
        }
    }

    suspend fun invokeSuspend(value: Any?): Any? = when (caseIndex) {
        0 -> {
            ResultUtils.throwOnFailure(value)
            (owner as VersionInfo).finish()
            Unit
        }

        else -> {
            ResultUtils.throwOnFailure(value)
            val holder = owner as ScopeHolder
            // ScopeBody runs only while closed is false; a closed holder goes to
            // CoroutineErrors.illegalState instead.
            if (!holder.closed.get()) {
                Dispatching.runWithin(holder.context, ScopeBody(2, null, holder))
            } else {
                CoroutineErrors.illegalState("This scope has already been closed.")
                null
            }
        }
    }
}
