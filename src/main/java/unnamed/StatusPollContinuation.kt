/*
 * Two coroutine bodies share this class, chosen by kind, and both act on a RestoreHelpBottomSheet.
 * Kind 0 suspends until the view model's restore status source delivers its first update, then
 * returns it. Kind 1 runs a kind-0 block under a 15-second timeout and turns the result into a
 * status on the sheet. On success it emits true to restoredEvents, shows RESTORED for two seconds
 * and then closes the sheet if it is still showing. label holds each state machine's resume point.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class StatusPollContinuation(@JvmField val sheet: RestoreHelpBottomSheet, bc: Continuation2<Any?>?, @JvmField val kind: Int) :
    SuspendLambda3Base(2, bc) {

    /** The (kind, completion, sheet) form the hand-written lambdas are built in. */
    constructor(kind: Int, bc: Continuation2<Any?>?, sheet: RestoreHelpBottomSheet) : this(sheet, bc, kind)

    var label = 0
    /**
     * The copy keeps the sheet and kind but starts with label 0.
     */
    override fun create(o: Any?, bc: Continuation2<Any?>?): Continuation2<Any?> {
        when (this.kind) {
            0 -> return StatusPollContinuation(this.sheet, bc, 0)
            else -> return StatusPollContinuation(this.sheet, bc, 1)
        }
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val unit = Unit
        when (this.kind) {
            0 -> return (create(
                obj as CoroutineScope,
                Continuation2.of(obj2 as kotlin.coroutines.Continuation<Any?>)
            ) as StatusPollContinuation).invokeSuspend(unit)
            else -> return (create(
                obj as CoroutineScope,
                Continuation2.of(obj2 as kotlin.coroutines.Continuation<Any?>)
            ) as StatusPollContinuation).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(obj: Any?): Any? {
        var o = obj
        when (this.kind) {
            0 -> {
                val state = this.label
                // Label 1 means awaitFirst suspended, and its value has now arrived as o.
                if (state != 0) {

                    if (state == 1) {
                        ResultUtils.throwOnFailure(o)
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        o = null
                    }
                } else {
                    ResultUtils.throwOnFailure(o)
                    val updates =
                        (this.sheet.viewModelLazy.value as ViewModelState).statusSource.updates
                    this.label = 1
                    o = RestoreStatusSource.awaitFirst(
                        updates,
                        this
                    )
                    if (o == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                return o
            }

            else -> {

                var state = this.label
                while (true) {
                    if (state == 0) {
                        ResultUtils.throwOnFailure(o)
                        val pollBlock = StatusPollContinuation(0,
                            null, this.sheet
                            )

                        this.label = 1
                        // The polling block runs under a 15000 ms limit; if runWithTimeout does
                        // not suspend, its result is handled at once.
                        o = TimeoutHelper.runWithTimeout(15000L, pollBlock,
                            this
                        )
                        if (o == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else if (state == 1) {
                        ResultUtils.throwOnFailure(o)
                    } else if (state == 2) {
                        ResultUtils.throwOnFailure(o)
                        this.sheet.setStatus(RestoreStatus.RESTORED)
                        this.label = 3
                        // After RESTORED is shown, the sheet waits 2000 ms before it is closed.
                        if (InternalUtils.delayFor(2000L,
                                this
                            ) == COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        } else {
                            break
                        }
                    } else if (state == 3) {
                        ResultUtils.throwOnFailure(o)
                        break
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A null result maps to -1 and, like mapped branch 4, ends with status ERROR.
                    val result = o as PollResult?
                    val branch = if (result == null) -1 else SwitchMapHolder3.map[result.ordinal]

                    // Branch 1 emits true and then continues in state 2. Branches 2 and 3 set
                    // PENDING or NOTHING_FOUND and stop, and any other value goes to
                    // noWhenBranchMatched.
                    if (branch != -1) {
                        if (branch == 1) {
                            val restoredEvents = (this.sheet.viewModelLazy.value as ViewModelState).restoredEvents
                            this.label = 2
                            if (restoredEvents.emit(
                                    true, this
                                ) == COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                            state = 2
                            continue
                        } else if (branch == 2) {
                            this.sheet.setStatus(RestoreStatus.PENDING)
                            return Unit
                        } else if (branch == 3) {
                            this.sheet.setStatus(RestoreStatus.NOTHING_FOUND)
                            return Unit
                        } else if (branch != 4) {
                            ErrorHelper.noWhenBranchMatched()
                            return null
                        }
                    }

                    this.sheet.setStatus(RestoreStatus.ERROR)
                    return Unit
                }
                // isShowing keeps close from being called on a sheet that is no longer shown.
                if (this.sheet.isShowing()) {
                    this.sheet.close()
                }
                return Unit
            }
        }
    }
}
