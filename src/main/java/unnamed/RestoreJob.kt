/*
 * Runs one of eleven suspend actions on an EntitlementRecoveryViewModel, chosen by caseIndex.
 * invoke builds a new copy through create and resumes it with Unit. In invokeSuspend, cases 0–6
 * each emit true on one of the owner's event flows, and case 7 sends a CONNECT billing request.
 * Case 8 shares and collects purchase updates, case 9 collects debounced device ids, and any other
 * index waits on the billing holder's shared state.
 */
package unnamed

class RestoreJob(val owner: EntitlementRecoveryViewModel, val caseIndex: Int) {

    fun create(): RestoreJob = RestoreJob(owner, caseIndex)

    /**
     * The scope argument is ignored; each call runs a new instance with Unit as the resumed value.
     */
    suspend fun invoke(scope: Any?): Any? = create().invokeSuspend(Unit)

    /**
     * Every branch passes value to ResultUtils.throwOnFailure first and returns Unit, except the
     * last, which returns the awaited value.
     */
    suspend fun invokeSuspend(value: Any?): Any? = when (caseIndex) {
        0 -> {
            ResultUtils.throwOnFailure(value)
            owner.entitlementEvents.emit(true)
            Unit
        }

        1 -> {
            ResultUtils.throwOnFailure(value)
            owner.graceEvents.emit(true)
            Unit
        }

        2 -> {
            ResultUtils.throwOnFailure(value)
            owner.revocationEvents.emit(true)
            Unit
        }

        3 -> {
            ResultUtils.throwOnFailure(value)
            owner.purchaseEvents.emit(true)
            Unit
        }

        4 -> {
            ResultUtils.throwOnFailure(value)
            owner.restoreAttemptEvents.emit(true)
            Unit
        }

        5 -> {
            ResultUtils.throwOnFailure(value)
            owner.restoreResultEvents.emit(true)
            Unit
        }

        6 -> {
            ResultUtils.throwOnFailure(value)
            owner.billingReadyEvents.emit(true)
            Unit
        }

        7 -> {
            ResultUtils.throwOnFailure(value)
            val holder = owner.billingHolder
            // Asks for a billing connection by sending CONNECT through the client's requests
            // rather than calling the client directly.
            holder.client.requests.send(BillingRequest.CONNECT)
            Unit
        }

        8 -> {
            ResultUtils.throwOnFailure(value)
            // Shares the purchase updates while subscribed and collects the shared stream.
            val holder = owner.billingHolder
            val client = holder.client
            val updates = client.purchaseUpdates
            val wrapped = WrappedFlow(updates, 0)
            val scope = client.scope
            val started = WhileSubscribedStart(0L, Long.MAX_VALUE)
            val config = SharingSupport.configure(wrapped, 0)
            val shared = SharedFlows.create(0, config.extraBufferCapacity, config.overflow as OverflowPolicy)
            val context = config.context as ExecutionContext
            val upstream = config.upstream as ValueStream
            val emptyMarker = SharedFlows.emptyMarker
            // The sharing coroutine runs in client.scope with default launch only when the start
            // policy equals SharingStarts.EAGER; otherwise it starts undispatched.
            val job = ResultUtils.launch(
                scope,
                context,
                if (started == SharingStarts.EAGER) LaunchMode.DEFAULT else LaunchMode.UNDISPATCHED,
                ShareCoroutine(started, upstream, shared, emptyMarker, null)
            )
            // The view pairs the shared flow with its sharing job, and each collected update goes
            // to an EntitlementCollector bound to owner.
            val stream = FlowOperators.wrap(SharedFlowView(shared, job))
            val collector = EntitlementCollector(owner, null, 0)
            FlowCollecting.collect(stream, collector)
            Unit
        }

        9 -> {
            ResultUtils.throwOnFailure(value)
            // Debounces distinct values by 3000 ms before collecting them.
            val ids = owner.deviceSource.deviceIds
            val mapped = MappedStream(ids, 3)
            val equivalence = Equivalence(10)
            val distinct = DistinctStream(mapped, equivalence)
            val timeout = ConstantTimeout(0, 3000L)
            val debounce = DebounceBody(timeout, distinct, null)
            val wrapped = WrappedFlow(debounce, 8)
            // Each debounced value is handed to a ScopedAction bound to owner.
            val action = ScopedAction(20, null, owner)
            FlowCollecting.collect(wrapped, action)
            Unit
        }

        else -> {
            ResultUtils.throwOnFailure(value)
            val state = owner.billingHolder.sharedState
            // Suspends until sharedState yields a value, which becomes this branch's result.
            FlowTerminals.awaitValue(state)
        }
    }
}
