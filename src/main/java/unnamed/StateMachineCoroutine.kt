/*
 * Runs one of several suspendable tasks, chosen by caseIndex, as a resumable state machine whose
 * progress is kept in label. Calling invoke makes a fresh copy through create and runs its
 * invokeSuspend with Unit. Before each call that may suspend, the code stores the next label, so a
 * resumed invokeSuspend jumps to the following step with that call's outcome in result. The tasks
 * include submitting an idea from a dialog, guarded preference edits, URI processing, starting
 * billing, forwarding flows, paging data, caching remote session settings, loading config with a
 * fallback, draining a queue, closing a queue after a scoped task and emitting to a shared flow.
 * argument and receiver carry each task's inputs, and several tasks clear receiver before they
 * suspend.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import android.net.Uri
import android.util.Log
import androidx.core.widget.NestedScrollView
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity
import org.json.JSONException
import org.json.JSONObject
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger

/**
 * One class serves every task, and caseIndex picks the branch in both create and invokeSuspend, so
 * adding a task means adding a matching branch to each of them.
 */
class StateMachineCoroutine : BaseSuspendLambda, SuspendFunction2 {
    /**
     * Resume point: 0 means not started. Each branch sets it to 1 or 2 right before a call that
     * may return COROUTINE_SUSPENDED. Any label a branch does not handle is reported as a
     * resume-before-invoke error, and the branch returns null.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed at construction. create turns any index it does not list into 17, and 17 reaches the
     * else branch of invokeSuspend.
     */
    @JvmField
    val caseIndex: Int

    /**
     * The per-task input, cast in each branch to the type that task needs, for example a Uri for
     * 2, an OnboardingActivity for 3 and a MutableSharedFlow for the default emit task.
     */
    @JvmField
    val argument: Any?

    @JvmField
    var receiver: Any? = null

    /**
     * Leaves receiver null. create uses this form for tasks whose receiver is the value given to
     * create, and for 13, which runs without a receiver.
     */
    constructor(caseIndex: Int, completion: Continuation2?, argument: Any?) : super(2, completion) {
        this.caseIndex = caseIndex
        this.argument = argument
    }

    /**
     * Copies receiver from the instance being cloned. create uses this form for tasks whose
     * receiver was fixed when the first instance was built, such as the dialog in 0 or the editor
     * in 1.
     */
    constructor(receiver: Any?, argument: Any?, completion: Continuation2?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Returns a new instance bound to completion, so each run starts with its own label at 0. For
     * example, caseIndex 9 with value set to a JSONObject yields a copy whose receiver is that
     * object. caseIndex 20 yields an instance with index 17 whose receiver is value, which
     * invokeSuspend later emits.
     */
    override fun create(value: Any?, completion: Continuation2): Continuation2 {
        val caseIndex = this.caseIndex
        val argument = this.argument
        return when (caseIndex) {
            0, 1, 2, 5, 6, 7, 11, 12, 14, 15, 16 -> StateMachineCoroutine(receiver, argument, completion, caseIndex)
            3, 4, 8, 9, 10 -> {
                val instance = StateMachineCoroutine(caseIndex, completion, argument)
                instance.receiver = value
                instance
            }
            13 -> StateMachineCoroutine(13, completion, argument)
            else -> {
                val instance = StateMachineCoroutine(17, completion, argument)
                instance.receiver = value
                instance
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Starts the task at once: the fresh copy's first invokeSuspend runs with Unit as result
        // and returns either the task's value or COROUTINE_SUSPENDED. p2 must be a Continuation2,
        // or the cast throws.
        return (create(p1, p2 as Continuation2) as StateMachineCoroutine).invokeSuspend(Unit)
    }

    /**
     * Every branch follows one pattern. At label 0 it checks the incoming result and works up to a
     * suspending call. On resume, throwOnFailure rethrows any failure the suspended call passed
     * back; otherwise the outcome in result carries the branch forward. Returning suspended gives
     * control back to the caller until the next resume.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val unit: Any? = Unit
        val argument = this.argument
        val suspended: Any = CoroutineMarkers.COROUTINE_SUSPENDED
        when (this.caseIndex) {
            0 -> {
                val dialog = receiver as IdeaSubmitDialog
                val outcome: Any?
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        val dispatcher = IoDispatcher.INSTANCE
                        // Case 0 runs the submission on the IO dispatcher. Its outcome is a
                        // ResultBox, whether it comes straight from launch or later through result
                        // at label 1.
                        val submitTask = BackgroundLambda(14, null, argument as IdeaRequest)
                        label = 1
                        outcome = CoroutineScope2.launch(dispatcher, submitTask, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        CoroutineScope2.throwOnFailure(result)
                        outcome = result
                    }

                    // Label 2 is reached only when the settings write below suspended. It finishes
                    // the same way as the non-suspending path: thank-you message, then dismiss.
                    2 -> {
                        CoroutineScope2.throwOnFailure(result)
                        MessageBar.make(
                            dialog.requireActivity().findViewById(android.R.id.content),
                            dialog.getString(R.string.idea_thank_you),
                            -1
                        ).show()
                        dialog.dismiss()
                        return unit
                    }

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val value = (outcome as ResultBox).value
                // The dialog may be detached while the request runs. In that case the task stops
                // without touching views, settings or the loading state.
                if (!dialog.isAdded()) {
                    return unit
                }
                if (value is ResultFailure) {
                    // On failure the loading state is cleared and the message is shown on the
                    // dialog's own scroll view. The dialog stays open and the submitted flag stays
                    // unset.
                    dialog.setLoading(false)
                    val binding = dialog.binding
                    MessageBar.make(binding.root as NestedScrollView, dialog.getString(R.string.idea_submit_failed), 0)
                        .show()
                    return unit
                }
                val settings = AppSettings.INSTANCE
                val ideaSubmitted = AppSettings.ideaSubmitted
                ideaSubmitted.getValue(settings, AppSettings.delegatedProperties[64])
                // The label is set before the write so that a suspended write resumes into the
                // label 2 branch, which shows the same message and dismisses.
                label = 2
                if (ideaSubmitted.set(this, true) === suspended) {
                    return suspended
                }
                // The message is anchored to the activity's content view, which stays on screen
                // after the dialog is dismissed on the next step.
                MessageBar.make(
                    dialog.requireActivity().findViewById(android.R.id.content),
                    dialog.getString(R.string.idea_thank_you),
                    -1
                ).show()
                dialog.dismiss()
                return unit
            }

            1 -> {
                // Case 1 uses the editor's editing flag to catch an edit started inside another
                // edit on the same editor. When the flag is already true, the branch reports the
                // error and returns null without editing.
                val editor = receiver as PreferenceEditor
                val editing = editor.editing
                var updated: Any? = null
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        val current = editing.get()
                        if (Checks.areEqual(current, true)) {
                            Logger2.error("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                            return null
                        }
                        // The flag is cleared on every exit: success, an exception from the edit
                        // call, a failed resume result and a failed cast. If it stayed true, every
                        // later edit on this editor would hit the nested-edit error.
                        editing.set(true)
                        try {
                            val editTask = EditLambda(4, null, argument as EditCallback)
                            label = 1
                            updated = Checks.edit(editor.store, editTask, this)
                            if (updated === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            editing.set(false)
                            throw e
                        }
                    }

                    1 -> {
                        try {
                            CoroutineScope2.throwOnFailure(result)
                            updated = result
                        } catch (e: Throwable) {
                            editing.set(false)
                            throw e
                        }
                    }

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The cast sits inside its own try, so a value that is not a PreferenceSnapshot
                // still clears the flag before the exception is rethrown.
                val preferences = try {
                    updated as PreferenceSnapshot
                } catch (e: Throwable) {
                    editing.set(false)
                    throw e
                }
                editing.set(false)
                return preferences
            }

            2 -> {
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        // Case 2 hands the URI to the holder's processor and returns Unit once
                        // processing finishes, either directly or at label 1.
                        val processor = (receiver as UriProcessorHolder).processor
                        val uri = argument as Uri
                        label = 1
                        if (processor.process(uri, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> CoroutineScope2.throwOnFailure(result)

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }

            3 -> {
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        val activity = argument as OnboardingActivity
                        // Failures while starting billing are ignored.
                        try {
                            val billingRepository = activity.billingRepository
                            // receiver is dropped before the emit, so the suspended coroutine does
                            // not keep the value that create stored there.
                            receiver = null
                            label = 1
                            // The START action goes into the billing connection's request flow.
                            // The emit may suspend until the flow accepts it, and the run then
                            // resumes at label 1.
                            if (billingRepository.connection.requests.emit(BillingAction.START, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                        }
                    }

                    1 -> {
                        try {
                            CoroutineScope2.throwOnFailure(result)
                        } catch (e: Throwable) {
                        }
                    }

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }

            4 -> {
                val provider = argument as StateProvider
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        // Case 4 builds a pipeline from the provider's holder flow: a step
                        // operator, a transform bound to the provider, a merge, a wrapper and then
                        // a map bound to the provider. The results are collected into a
                        // ChannelCollector on the SendScope, and the branch suspends until that
                        // collection completes.
                        val scope = receiver as SendScope
                        val source = provider.holder.flow as MergedFlow
                        val step = StepLambda(2, null, 1)
                        val operator = OperatorFlow(source, step)
                        val transform = ProviderTransform(provider, null)
                        val transformed = TransformingFlow(operator, transform, null, 4)
                        val merged = MergedFlow(transformed, 10)
                        val prepared = FlowOps.wrapSource(WrappedFlow(merged, 3))
                        val mapper = MapLambda(1, null, provider)
                        val mapped = FlowOps.wrapMapped(MappedFlow(prepared, mapper, null, 1))
                        val collector = ChannelCollector(scope, 0)
                        label = 1
                        if (mapped.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> CoroutineScope2.throwOnFailure(result)

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }

            5 -> {
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        // Case 5 forwards each value of the controller's state, turned into a
                        // flow, to the SendScope passed as argument. Unit is returned only once
                        // collection ends.
                        val stateFlow = FlowFactory.asFlow((receiver as ConnectionController).state)
                        val collector = ForwardingCollector(argument as SendScope, 11)
                        label = 1
                        if (stateFlow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> CoroutineScope2.throwOnFailure(result)

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }

            6 -> {
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        // Case 6 forwards the controller's events into the BufferedQueue passed as
                        // argument.
                        val events = (receiver as ConnectionController).events
                        val collector = ForwardingCollector(argument as BufferedQueue, 12)
                        label = 1
                        // Collecting the events never returns normally, so this always suspends.
                        events.collect(collector, this)
                        return suspended
                    }

                    1 -> CoroutineScope2.throwOnFailure(result)

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }

            7 -> {
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        // Case 7 delegates completely: whatever the block returns, a value or the
                        // suspended marker, is returned unchanged. If the block suspended, the
                        // result resumed at label 1 becomes this task's result.
                        val block = receiver as SuspendFunction2
                        label = 1
                        return block.invoke(argument, this)
                    }

                    1 -> {
                        CoroutineScope2.throwOnFailure(result)
                        return result
                    }

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            8 -> {
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        // The page is the value given to create. receiver is cleared before
                        // submitData, so the page is not held here while the adapter processes it.
                        val page = receiver as PageData
                        val adapter = (argument as PagedListFragment).adapter
                        receiver = null
                        label = 1
                        if (adapter.submitData(page, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> CoroutineScope2.throwOnFailure(result)

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }

            9 -> {
                val sessionSettings = argument as RemoteSessionSettings
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        val settings = receiver as JSONObject
                        Objects.toString(settings)
                        // Each of the four settings stays null unless its key is present in
                        // app_quality. For example,
                        // {"app_quality":{"sessions_enabled":true,"cache_duration":3600}} gives
                        // sessionsEnabled true, samplingRate and sessionTimeoutSeconds null, and
                        // cacheSeconds 3600.
                        var sessionTimeoutSeconds: Int? = null
                        var samplingRate: Double? = null
                        var cacheDuration: Int? = null
                        var sessionsEnabled: Boolean? = null
                        if (settings.has("app_quality")) {
                            val appQuality = settings.get("app_quality") as JSONObject
                            try {
                                sessionsEnabled = if (appQuality.has("sessions_enabled")) {
                                    appQuality.get("sessions_enabled") as Boolean
                                } else {
                                    null
                                }
                                samplingRate = if (appQuality.has("sampling_rate")) {
                                    appQuality.get("sampling_rate") as Double
                                } else {
                                    null
                                }
                                sessionTimeoutSeconds = if (appQuality.has("session_timeout_seconds")) {
                                    appQuality.get("session_timeout_seconds") as Int
                                } else {
                                    null
                                }
                                cacheDuration = if (appQuality.has("cache_duration")) {
                                    appQuality.get("cache_duration") as Int
                                } else {
                                    null
                                }
                            } catch (e: JSONException) {
                                // After a JSONException, values read before the failing key keep
                                // what they got. Only cacheDuration is reset, so the default cache
                                // duration applies below.
                                ResultSink.discard(Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e))
                                cacheDuration = null
                            }
                        }
                        val cache = sessionSettings.cache
                        // A missing or reset cache duration falls back to defaultCacheDuration.
                        // The config is stamped with the current clock time before it is written
                        // to the cache.
                        val cacheSeconds = cacheDuration ?: RemoteSessionSettings.defaultCacheDuration
                        val fetchedAt = Clock.now().time
                        val config = SessionConfig(sessionsEnabled, samplingRate, sessionTimeoutSeconds, cacheSeconds, fetchedAt)
                        label = 1
                        if (cache.update(config, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> CoroutineScope2.throwOnFailure(result)

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }

            10 -> {
                val screen = argument as MainScreenFragment
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        val scope = receiver as Scope
                        // The screen load is started as an async task before the view model is
                        // refreshed, so it is already under way when refresh runs. The branch
                        // returns the deferred's result, directly or at label 1.
                        val deferred = CoroutineScope2.async(scope, null, ScreenLoadLambda(screen, null, 0), 3)
                        (screen.viewModelLazy.value as MainViewModel).refresh()
                        // The scope is no longer needed once the deferred exists, so it is
                        // released before awaiting.
                        receiver = null
                        label = 1
                        return deferred.await(this)
                    }

                    1 -> {
                        CoroutineScope2.throwOnFailure(result)
                        return result
                    }

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            11 -> {
                val state = argument as ConfigState
                // In case 11, any Exception from the store update, whether thrown at once at label
                // 0 or passed back through the resumed result at label 1, is kept in failure and
                // leads to the fallback path. A normal finish returns Unit.
                val loader = receiver as ConfigLoader
                var failure: Exception? = null
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        try {
                            val store = loader.store
                            val loadTask = ConfigLoadLambda(loader, null, 1)
                            label = 1
                            if (store.updateData(loadTask, this) === suspended) {
                                return suspended
                            }
                            return unit
                        } catch (e: Exception) {
                            failure = e
                        }
                    }

                    1 -> {
                        try {
                            CoroutineScope2.throwOnFailure(result)
                            return unit
                        } catch (e: Exception) {
                            failure = e
                        }
                    }

                    // Reached only after applyConfig suspended on the fallback path, so nothing
                    // remains but to return.
                    2 -> {
                        CoroutineScope2.throwOnFailure(result)
                        return unit
                    }

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                failure?.message
                // Loading failed: fall back to a freshly created entry when allowed.
                if (!loader.shouldFallback(state)) {
                    // When no fallback is allowed, the failure is dropped and the task ends with
                    // Unit.
                    return unit
                }
                // The fallback builds an entry for the state's key and publishes it as
                // loader.current. It then launches syncing in the syncer's own scope without
                // waiting for it, and finally applies the entry's id with the FALLBACK source.
                val entry = loader.factory.create(state.key)
                loader.current = ConfigState.copyWith(state, entry, null, null, 4)
                val syncer = loader.syncer
                CoroutineScope2.start(ScopeUtils.scopeOf(syncer.context), null, null, SyncLambda(syncer, entry, null), 3)
                val entryId = entry.id
                label = 2
                if (loader.applyConfig(entryId, ConfigSource.FALLBACK, this) !== suspended) {
                    return unit
                }
                return suspended
            }

            12 -> {
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        val repository = (receiver as MainViewModel).repository
                        val query = argument as String
                        label = 1
                        return repository.load(query, this)
                    }

                    1 -> {
                        CoroutineScope2.throwOnFailure(result)
                        return result
                    }

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            13 -> {
                // Case 13 drains the worker's queue. pending counts items still to handle: each
                // handled item decrements it, and the task returns Unit when it reaches zero. If
                // the count is zero or negative at the start, the branch reports a failed check
                // and returns null.
                val worker = argument as QueueWorker
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        if (((worker.pending as CounterBox).count as AtomicInteger).get() <= 0) {
                            Logger2.error("Check failed.")
                            return null
                        }
                    }

                    1 -> {
                        // Label 1 means the receive suspended and result holds the element. The
                        // handler was saved in receiver before suspending, so it can be called
                        // here.
                        val handler = receiver as ItemHandler
                        CoroutineScope2.throwOnFailure(result)
                        receiver = null
                        label = 2
                        if (handler.invoke(result, this) === suspended) {
                            return suspended
                        }
                        if (((worker.pending as CounterBox).count as AtomicInteger).decrementAndGet() == 0) {
                            return unit
                        }
                    }

                    2 -> {
                        CoroutineScope2.throwOnFailure(result)
                        // Label 2 means the handler suspended. Once it has finished, the count
                        // goes down, and the loop continues if items remain.
                        if (((worker.pending as CounterBox).count as AtomicInteger).decrementAndGet() == 0) {
                            return unit
                        }
                    }

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                next@ while (true) {
                    // Each round first checks that the worker's scope is still active, so a
                    // cancelled scope stops the loop before another receive.
                    CoroutineScope2.ensureActive((worker.scope as Scope).currentContext())
                    val handler = worker.action as ItemHandler
                    val queue = worker.queue as BufferedQueue
                    // The handler is stored and label 1 is set before any suspension, so a resumed
                    // receive can find the handler and continue.
                    receiver = handler
                    label = 1
                    // Receives the next element from the queue, suspending until one is available.
                    val receivers = BufferedQueue.RECEIVERS
                    val segmentOffset = BufferedQueue.RECEIVE_SEGMENT
                    var segment = UnsafeAccess.UNSAFE.getObjectVolatile(queue, segmentOffset) as QueueSegment
                    receive@ while (!queue.isClosedForReceive()) {
                        // Claims a unique cell position by incrementing the receivers counter,
                        // then splits it into a segment id and an index inside that segment. For
                        // example, if SEGMENT_SIZE were 32, position 70 would map to segment 2,
                        // index 6.
                        val position = receivers.getAndIncrement(queue)
                        val segmentSize = QueueMarkers.SEGMENT_SIZE
                        val segmentId = position / segmentSize
                        val index = (position % segmentSize).toInt()
                        if (segment.id != segmentId) {
                            // If no segment is found for this id, the loop claims a new position.
                            val found = queue.findSegmentReceive(segmentId, segment) ?: continue@receive
                            segment = found
                        }
                        // The first attempt installs no waiter. It yields an element, FAILED for
                        // an unusable cell, or SUSPEND_NO_WAITER when nothing is ready. SUSPEND is
                        // treated as impossible here.
                        var element = queue.updateCellReceive(segment, index, position, null)
                        val suspendMarker = QueueMarkers.SUSPEND
                        if (element === suspendMarker) {
                            Logger2.error("unexpected")
                            return null
                        }
                        val failedMarker = QueueMarkers.FAILED
                        if (element === failedMarker) {
                            // For a failed cell, cleanPrev is called only when the position is
                            // below the senders count, and then another cell is tried.
                            if (position < queue.sendersCounter()) {
                                segment.cleanPrev()
                            }
                            continue@receive
                        }
                        if (element === QueueMarkers.SUSPEND_NO_WAITER) {
                            // With nothing ready, a cancellable waiter built on the intercepted
                            // continuation is offered to the same cell. SUSPEND means the waiter
                            // was stored, and its cancellation is then tied to that segment and
                            // index.
                            val waiter = Waiters.orCreateCancellable(ContinuationUtils.intercepted(this))
                            try {
                                var cellResult = queue.updateCellReceive(segment, index, position, waiter)
                                if (cellResult === suspendMarker) {
                                    waiter.invokeOnCancellation(segment, index)
                                } else {
                                    var resumeWaiter = true
                                    if (cellResult === failedMarker) {
                                        if (position < queue.sendersCounter()) {
                                            segment.cleanPrev()
                                        }
                                        // This retry loop claims new positions with the same
                                        // waiter until one of three things happens: a cell stores
                                        // the waiter, a cell yields an element, or the queue
                                        // closes. On close, the waiter is resumed with the queue's
                                        // receive exception.
                                        var retrySegment =
                                            UnsafeAccess.UNSAFE.getObjectVolatile(queue, segmentOffset) as QueueSegment
                                        retry@ while (true) {
                                            if (queue.isClosedForReceive()) {
                                                val cause = queue.receiveException()
                                                waiter.resumeWith(ResultFailure(cause))
                                                resumeWaiter = false
                                                break@retry
                                            }
                                            val retryPosition = receivers.getAndIncrement(queue)
                                            val retrySize = QueueMarkers.SEGMENT_SIZE
                                            val retryId = retryPosition / retrySize
                                            val retryIndex = (retryPosition % retrySize).toInt()
                                            val currentSegment: QueueSegment
                                            if (retrySegment.id != retryId) {
                                                currentSegment =
                                                    queue.findSegmentReceive(retryId, retrySegment) ?: continue@retry
                                            } else {
                                                currentSegment = retrySegment
                                            }
                                            cellResult = queue.updateCellReceive(currentSegment, retryIndex, retryPosition, waiter)
                                            if (cellResult === QueueMarkers.SUSPEND) {
                                                waiter.invokeOnCancellation(currentSegment, retryIndex)
                                                resumeWaiter = false
                                                break@retry
                                            }
                                            if (cellResult !== QueueMarkers.FAILED) {
                                                if (cellResult === QueueMarkers.SUSPEND_NO_WAITER) {
                                                    throw IllegalStateException("unexpected")
                                                }
                                                currentSegment.cleanPrev()
                                                break@retry
                                            }
                                            if (retryPosition < queue.sendersCounter()) {
                                                currentSegment.cleanPrev()
                                            }
                                            retrySegment = currentSegment
                                        }
                                    } else {
                                        segment.cleanPrev()
                                    }
                                    if (resumeWaiter) {
                                        // The waiter is resumed directly only when a cell yielded
                                        // an element instead of storing the waiter or failing on
                                        // close.
                                        waiter.resume(cellResult, null)
                                    }
                                }
                            } catch (e: Throwable) {
                                // If anything throws, the waiter is released before the exception
                                // is rethrown.
                                waiter.releaseClaimedReusable()
                                throw e
                            }
                            // getResult gives the element, or the suspended marker, which the
                            // check below returns so the run waits for a later resume.
                            element = waiter.getResult()
                        } else {
                            segment.cleanPrev()
                        }
                        if (element === suspended) {
                            return suspended
                        }
                        receiver = null
                        label = 2
                        // The handler runs with label 2 and a cleared receiver, so a suspension in
                        // the handler resumes straight into the countdown.
                        if (handler.invoke(element, this) === suspended) {
                            return suspended
                        }
                        if (((worker.pending as CounterBox).count as AtomicInteger).decrementAndGet() == 0) {
                            return unit
                        }
                        continue@next
                    }
                    // The receive loop exits only when the queue is closed for receive; the
                    // queue's receive exception then ends the task.
                    throw queue.receiveException()
                }
            }

            14 -> {
                // Case 14 runs a scoped task built from the queue and the argument block. Normal
                // completion closes the queue with no cause. Any failure closes or cancels the
                // queue with that failure, and the task then returns Unit instead of rethrowing.
                val queue = receiver as BufferedQueue
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        try {
                            val scopedTask = ScopeLambda(queue, argument as SuspendFunction2, null, 28)
                            label = 1
                            if (ScopeUtils.runScoped(scopedTask, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            queue.closeOrCancel(e, false)
                            return unit
                        }
                    }

                    1 -> {
                        try {
                            CoroutineScope2.throwOnFailure(result)
                        } catch (e: Throwable) {
                            queue.closeOrCancel(e, false)
                            return unit
                        }
                    }

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    // A failure while closing is passed on to closeOrCancel as well, so the task
                    // still ends with Unit.
                    queue.close(null)
                } catch (e: Throwable) {
                    queue.closeOrCancel(e, false)
                }
                return unit
            }

            15 -> {
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        val applier = StateApplier.INSTANCE
                        val target = receiver as StateTarget
                        // Case 15 reads the holder's current UI state at label 0 and applies it to
                        // the target. A suspended apply finishes at label 1.
                        val uiState = (argument as StateHolder).state as UiState
                        label = 1
                        if (applier.applyTo(target, uiState, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> CoroutineScope2.throwOnFailure(result)

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }

            16 -> {
                // In case 16 the callback runs exactly once on each path: after a successful load,
                // or before rethrowing a failure from loadAll, from the resumed result or from the
                // cast to Set. The loaded set is not returned; the task returns Unit.
                val callback = argument as CompletionCallback
                var loaded: Any? = null
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        try {
                            val loader = receiver as SetLoader
                            label = 1
                            loaded = loader.loadAll(this)
                            if (loaded === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            callback.invoke()
                            throw e
                        }
                    }

                    1 -> {
                        try {
                            CoroutineScope2.throwOnFailure(result)
                            loaded = result
                        } catch (e: Throwable) {
                            callback.invoke()
                            throw e
                        }
                    }

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    loaded as Set<*>
                } catch (e: Throwable) {
                    callback.invoke()
                    throw e
                }
                callback.invoke()
                return unit
            }

            else -> {
                // The default task, index 17, emits the value given to create into the shared flow
                // passed as argument. The value is read into a local first, so receiver can be
                // cleared before the emit suspends.
                val value = receiver
                when (label) {
                    0 -> {
                        CoroutineScope2.throwOnFailure(result)
                        val emitter = argument as MutableSharedFlow
                        receiver = null
                        label = 1
                        if (emitter.emit(value, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> CoroutineScope2.throwOnFailure(result)

                    else -> {
                        Logger2.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
        }
    }
}
