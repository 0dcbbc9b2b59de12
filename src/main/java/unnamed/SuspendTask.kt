/*
 * Hosts many unrelated suspend bodies in one class. The fixed caseIndex picks which branch of
 * invokeSuspend runs, owner and payload carry the captured inputs, and label records where a
 * suspended body should resume. A caller uses invoke(p1, continuation), which calls create to
 * build a fresh task with the same captured values (plus p1 in some cases) and starts that task
 * with invokeSuspend(Unit). Before each call to a suspending helper that takes this task as its
 * continuation, a branch sets label, and it returns COROUTINE_SUSPENDED when the helper does. The
 * later resumption re-enters invokeSuspend with the helper's result, and label selects the step to
 * continue from. The bodies cover UI updates and toasts, preference reads and writes, counters and
 * sync under locks, polling loops, and flow or channel relays.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Shared body of several suspend blocks; [caseIndex] selects the block that runs. */
class SuspendTask : SuspendBlock, SuspendCallable {
    /**
     * Fixed for each instance. It decides both how create copies the captured state and which body
     * invokeSuspend runs. Values that create does not list are rebuilt as 29, and invokeSuspend
     * runs the page-submission body for 29 and for every other unmatched value.
     */
    @JvmField
    val caseIndex: Int
    @JvmField
    var payload: Any? = null
    /**
     * Second captured slot. Several cases fill it from the invoke argument. Bodies also reuse it
     * to keep a lock, profile, handle or failure across a suspension, and clear it to null once
     * its value has been read into a local.
     */
    @JvmField
    var owner: Any? = null
    /**
     * Resume point. It is 0 on first entry and is set to the next step before each suspending
     * call, so the next invokeSuspend knows where to continue. Case 0 uses it to store a list
     * position instead.
     */
    @JvmField
    var label: Int = 0

    /**
     * Sets caseIndex to 21 whatever arity is passed. Only that value goes to the base class, and
     * create fills payload afterwards with the invoke argument.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        caseIndex = 21
    }

    /**
     * General form with arity 2. The cases built this way either take owner from the invoke
     * argument right after construction or start with owner null and use it later as scratch.
     */
    constructor(caseIndex: Int, completion: Continuation<Any?>?, payload: Any?) : super(2, completion) {
        this.caseIndex = caseIndex
        this.payload = payload
    }

    /**
     * Case 16 form. It keeps the database host in owner and the connection block in payload, which
     * is the layout that invokeSuspend's case 16 casts back.
     */
    constructor(completion: Continuation<Any?>?, block: ConnectionBlock, host: DatabaseHost) : super(2, completion) {
        caseIndex = 16
        owner = host
        payload = block
    }

    /**
     * Form for cases that capture two values up front and ignore the invoke argument.
     */
    constructor(owner: Any?, payload: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.owner = owner
        this.payload = payload
    }

    /**
     * Case 0 form. label holds the position, not a resume point, which works because this body
     * never suspends and so needs no step counter.
     */
    constructor(container: AppContainer, position: Int, icon: LoadedIcon, completion: Continuation<Any?>?) : super(2, completion) {
        caseIndex = 0
        owner = container
        label = position
        payload = icon
    }

    /**
     * Builds the task that invoke actually runs. It copies the captured slots, and the completion
     * becomes the new task's continuation. It places value where the body expects it: in owner for
     * cases such as 1, 7, 9 or 28, in payload for case 21, and nowhere for cases such as 6, 22 or
     * 25. For example, a case-9 task invoked with a sink yields a new task with the same sender in
     * payload and that sink in owner.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        return when (caseIndex) {
            // Passes label through as the position, so the fresh task compares against the same
            // row position.
            0 -> SuspendTask(owner as AppContainer, label, payload as LoadedIcon, completion)
            1, 7, 9, 10, 11, 17, 20, 26, 27, 28 -> {
                val task = SuspendTask(caseIndex, completion, payload)
                // The invoke argument becomes owner, which these bodies read as their scope,
                // emitter, sink, message or page data.
                task.owner = value
                task
            }
            // These bodies read only payload. owner starts null and later holds a lock, target or
            // profile across a suspension.
            6, 23, 24 -> SuspendTask(caseIndex, completion, payload)
            // Both captured slots are copied as they are, and the invoke argument is dropped.
            2, 3, 4, 5, 8, 12, 13, 14, 15, 18, 19, 22, 25 -> SuspendTask(owner, payload, completion, caseIndex)
            16 -> {
                val host = owner as DatabaseHost
                SuspendTask(completion, payload as ConnectionBlock, host)
            }
            21 -> {
                // Rebuilt through the arity constructor, so caseIndex becomes 21 again. The invoke
                // argument lands in payload, which case 21 reads as its scope.
                val task = SuspendTask(2, completion)
                task.payload = value
                task
            }
            else -> {
                // Any unlisted index is rebuilt as 29, and invokeSuspend's else branch handles 29
                // as well.
                val task = SuspendTask(29, completion, payload)
                task.owner = value
                task
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val task = create(p1, p2 as Continuation<Any?>) as SuspendTask
        return when (caseIndex) {
            0 -> {
                // Case 0 never suspends, so its result is dropped and Unit is returned directly.
                task.invokeSuspend(Unit)
                Unit
            }
            27 -> {
                // Whenever the case-27 body returns normally, the caller is told the task
                // suspended. Exceptions from the body still propagate.
                task.invokeSuspend(Unit)
                COROUTINE_SUSPENDED
            }
            else -> task.invokeSuspend(Unit)
        }
    }

    /**
     * Entry point for both the first run (result Unit, label 0) and each resumption (result is the
     * awaited value or a failure). Each step starts with throwOnFailure, so a failed awaited call
     * is rethrown at the point where it resumes. An unrecognised label logs the
     * resume-before-invoke message and returns null.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (caseIndex) {
            0 -> {
                CoroutineLauncher.throwOnFailure(result)
                val binding: ItemDeviceStatusBinding = (owner as AppContainer).binding
                // Replaces the icon only if the row's status tag still equals the stored position.
                // An icon loaded for a row that has since been bound to another position is
                // therefore dropped.
                if (EqualityUtils.equal(binding.statusView.tag, label)) {
                    (binding.iconView as ImageView).setImageDrawable((payload as LoadedIcon).drawable)
                }
                return Unit
            }
            1 -> {
                // owner holds the scope. It is written back before suspending so that the resumed
                // call casts the same object.
                val scope = owner as TaskScope
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        owner = scope
                        label = 1
                        // If the delay finishes inline, the review request below runs in this
                        // call; otherwise it runs on the resumption with label 1.
                        if (Delays.delay(1200L, this) === suspended) return suspended
                    }
                    1 -> {
                        CoroutineLauncher.throwOnFailure(result)
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val prompter: ReviewPrompter = payload as ReviewPrompter
                // A failure while launching the review is captured as a FailureResult instead of
                // propagating, so this body still completes with Unit.
                val outcome: Any? = try {
                    ReviewLauncher(prompter.host, false).launch(ReviewTrigger.POST_RATING)
                    Unit
                } catch (t: Throwable) {
                    FailureResult(t)
                }
                // Only a captured failure is logged, tagged UI/Review. Success leaves no trace.
                val error = ResultBox.exceptionOrNull(outcome)
                if (error != null) {
                    val tree = AppLog.tree
                    tree.tag("UI/Review")
                    tree.error(error, "Failed to show idea piggyback")
                }
                return Unit
            }
            2 -> {
                // Reads the preference value, then hands it, together with the listener and owner,
                // to an ApplyValueTask run on the main dispatcher. Label 2 marks that the
                // main-dispatcher step has already finished.
                val preferenceOwner = owner as PreferenceOwner
                val value: Any?
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val preference = preferenceOwner.preference
                        label = 1
                        // When get returns a value without suspending, execution falls straight
                        // through to the dispatch below in the same call.
                        value = preference.get(this)
                        if (value === suspended) return suspended
                    }
                    1 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        value = result
                    }
                    2 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                Dispatch.defaultDispatcher
                val main = MainDispatcherHolder.dispatcher
                // The trailing 1 selects which body ApplyValueTask runs; the value comes from the
                // read, either inline or from the label-1 result.
                val task = ApplyValueTask(payload as PreferenceListener, value, preferenceOwner, null, 1)
                label = 2
                if (CoroutineLauncher.withContext(main, task, this) === suspended) return suspended
                return Unit
            }
            3 -> {
                // owner is the selection. A String goes through the suspending selectByName;
                // anything else must be an Int for selectById, or the cast throws. Both paths then
                // call reload, with label 2 marking that it is done.
                val manager = payload as DeviceProfileManager
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val selection = owner
                        if (selection is String) {
                            label = 1
                            if (manager.selectByName(selection, this) === suspended) return suspended
                        } else {
                            // selectById does not suspend here, so control continues straight to
                            // reload in the same call.
                            manager.selectById(selection as Int)
                        }
                    }
                    1 -> CoroutineLauncher.throwOnFailure(result)
                    2 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Label 2 is set before reload so that a resumption after reload only checks for
                // failure and returns Unit.
                label = 2
                if (manager.reload(this) === suspended) return suspended
                return Unit
            }
            4 -> {
                // Runs the list work on the IO dispatcher first. Navigation to the device control
                // destination happens only after that call returns, inline or at label 1.
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        Dispatch.defaultDispatcher
                        val io = IoDispatcher.instance
                        // The trailing 8 selects the ListWorkTask body; the list comes from
                        // payload.
                        val task = ListWorkTask(8, null, payload as List<*>)
                        label = 1
                        if (CoroutineLauncher.withContext(io, task, this) === suspended) return suspended
                    }
                    1 -> CoroutineLauncher.throwOnFailure(result)
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                ((owner as BluetoothFragment).navigationLazy.value as NavigationViewModel)
                    .navigateTo(Destination.DEVICE_CONTROL)
                return Unit
            }
            // Asks the headset manager, on the IO dispatcher, to act on the headset's address, and
            // expects a Boolean back. False shows a short toast that includes the headset name;
            // true does nothing further.
            5 -> {
                val headset = payload as HeadsetInfo
                val fragment = owner as BluetoothFragment
                val switched: Any?
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val manager = fragment.headsetManager()
                        val address = headset.address
                        label = 1
                        Dispatch.defaultDispatcher
                        switched = CoroutineLauncher.withContext(
                            IoDispatcher.instance,
                            ManagerCallTask(manager, address, null, 12),
                            this
                        )
                        if (switched === suspended) return suspended
                    }
                    1 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        switched = result
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (!(switched as Boolean)) {
                    // The fragment can have no context by the time the IO call returns. In that
                    // case no toast is shown and the body still completes normally.
                    val context: Context? = fragment.context
                    if (context != null) {
                        val text = context.getString(R.string.toast_switch_headset_failed, headset.name)
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                    }
                }
                return Unit
            }
            6 -> {
                // Adds one to the stored launch count while holding counterLock. state keeps the
                // entry label because label is overwritten before each suspension, and state
                // decides which of the read and write steps still need to run. For example, a
                // resume with state 2 and result 4 skips the read and writes 5.
                val state = label
                val lock: Lock
                var count: Any? = null
                when (state) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val counterLock = (payload as CounterHolder).counterLock
                        lock = counterLock
                        // The lock is parked in owner so that resumed steps can cast it back and
                        // release it.
                        owner = lock
                        label = 1
                        if (counterLock.lock(this) === suspended) return suspended
                    }
                    1 -> {
                        lock = owner as Lock
                        CoroutineLauncher.throwOnFailure(result)
                    }
                    2 -> {
                        lock = owner as Lock
                        // From this state on the lock is held, so any failure releases it before
                        // the exception is rethrown.
                        try {
                            CoroutineLauncher.throwOnFailure(result)
                            count = result
                        } catch (t: Throwable) {
                            lock.unlock(null)
                            throw t
                        }
                    }
                    3 -> {
                        lock = owner as Lock
                        try {
                            CoroutineLauncher.throwOnFailure(result)
                        } catch (t: Throwable) {
                            lock.unlock(null)
                            throw t
                        }
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    // Only a run that has not yet read the count performs the read. A resume at 2
                    // or 3 skips it.
                    if (state <= 1) {
                        val stored = UsagePreferences.instance.launchCount()
                        owner = lock
                        label = 2
                        count = stored.get(this)
                        if (count === suspended) return suspended
                    }
                    if (state <= 2) {
                        // A count that is not a Number throws here, and the surrounding catch
                        // turns that into unlock plus rethrow.
                        val next = (count as Number).toInt() + 1
                        val stored = UsagePreferences.instance.launchCount()
                        owner = lock
                        label = 3
                        if ((stored as BaseStoredValue).set(this, next) === suspended) return suspended
                    }
                } catch (t: Throwable) {
                    lock.unlock(null)
                    throw t
                }
                // Reached once the write has finished, inline or on resumption with state 3. This
                // is the only path that releases the lock without an exception.
                lock.unlock(null)
                return Unit
            }
            7 -> {
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        // Collects the shared source through a FlowTransform. PairCollector
                        // receives the emitter and an IntBox whose value starts at Int.MIN_VALUE
                        // before the first item arrives.
                        val emitter = owner as FlowEmitter
                        val previous = IntBox()
                        previous.value = Int.MIN_VALUE
                        val source = (payload as FlowSource).flow as SharedState
                        val transform = FlowTransform(2, null, 0)
                        val flow = TransformedFlow(source, transform, 2)
                        val collector = PairCollector(previous, emitter)
                        label = 1
                        // Suspends for the whole collection. Label 1 only rethrows a failure once
                        // collection ends.
                        if (flow.collect(collector, this) === suspended) return suspended
                    }
                    1 -> CoroutineLauncher.throwOnFailure(result)
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            8 -> {
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        // Collects the producer into a CollectorTask that wraps the source and is
                        // paired with a fresh IntBox.
                        val producer = owner as FlowProducer
                        val task = CollectorTask(payload as FlowSource, 2)
                        label = 1
                        val box = IntBox()
                        if (producer.collect(PairCollector(task, box), this) === suspended) return suspended
                    }
                    1 -> CoroutineLauncher.throwOnFailure(result)
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            9 -> {
                // The cast is nullable because owner is cleared before suspending; the !! below is
                // reached only at label 0, while owner still holds the sink.
                val sink = owner as ProducerSink?
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val sender = payload as ChannelSender
                        // Clearing owner drops the task's reference to the sink during the send.
                        // The local sink still serves this call.
                        owner = null
                        label = 1
                        if (sender.sendAll(sink!!, this) === suspended) return suspended
                    }
                    1 -> CoroutineLauncher.throwOnFailure(result)
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            10 -> {
                // Same pattern as case 9: the emitter is read from owner and owner is cleared
                // before emitAll suspends.
                val emitter = owner as FlowEmitter?
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val relay = payload as FlowRelay
                        owner = null
                        label = 1
                        if (relay.emitAll(emitter!!, this) === suspended) return suspended
                    }
                    1 -> CoroutineLauncher.throwOnFailure(result)
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            11 -> {
                // Sends Unit through the port and wraps the outcome in a ChannelOutcome: Unit on
                // success, or a ClosedResult carrying the exception when the send or its
                // resumption failed. Failures are returned rather than thrown.
                val outcome: Any?
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val port = payload as SendPort
                        outcome = try {
                            owner = null
                            label = 1
                            // An exception thrown synchronously by send is caught below in the
                            // same way as a failure delivered on resume.
                            if (port.send(this, Unit) === suspended) return suspended
                            Unit
                        } catch (t: Throwable) {
                            FailureResult(t)
                        }
                    }
                    1 -> {
                        outcome = try {
                            CoroutineLauncher.throwOnFailure(result)
                            Unit
                        } catch (t: Throwable) {
                            FailureResult(t)
                        }
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                var value: Any? = Unit
                if (outcome is FailureResult) {
                    value = ClosedResult(ResultBox.exceptionOrNull(outcome))
                }
                return ChannelOutcome(value)
            }
            12 -> {
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        label = 1
                        // The query is submitted only after this 550L delay step completes, inline
                        // or at label 1.
                        if (Delays.delay(550L, this) === suspended) return suspended
                    }
                    1 -> CoroutineLauncher.throwOnFailure(result)
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null query skips the submission, but pending is still replaced with a new
                // PendingMarker below.
                val query = owner as String?
                if (query != null) {
                    DebouncedInput.submit(payload as DebouncedInput, query)
                }
                (payload as DebouncedInput).pending = PendingMarker()
                return Unit
            }
            13 -> {
                return when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        // Delegates to another SuspendCallable and returns its result unchanged,
                        // so a COROUTINE_SUSPENDED from it goes straight to the caller. At label 1
                        // the delivered result becomes this task's result.
                        val block = owner as SuspendCallable
                        val settings = payload as MutableSettings
                        label = 1
                        block.invoke(settings, this)
                    }
                    1 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        result
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            14 -> {
                return when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        // Same delegation as case 13, passing the holder's value instead of the
                        // settings.
                        val block = owner as SuspendCallable
                        val value = (payload as ValueHolder).value
                        label = 1
                        block.invoke(value, this)
                    }
                    1 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        result
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            15 -> {
                val outcome: Any?
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        // Submits the codec list through the api. On resume the answer is
                        // unwrapped from ResultBox.value. Only a Boolean true logs success; a
                        // FailureResult or false ends quietly with Unit.
                        val api = (owner as CodecReporter).api
                        val codecs = payload as ArrayList<*>
                        label = 1
                        outcome = api.submitPhoneCodecs(codecs, this)
                        if (outcome === suspended) return suspended
                    }
                    1 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        outcome = (result as ResultBox).value
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Checking for FailureResult first keeps a failure from being cast to Boolean.
                if (outcome !is FailureResult && outcome as Boolean) {
                    AppLog.tree.info("Successfully submitted phone codec data")
                }
                return Unit
            }
            16 -> {
                return when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val host = owner as DatabaseHost
                        // Runs the block inside host.useConnection with false as the first
                        // argument. Whatever that returns, including COROUTINE_SUSPENDED, is this
                        // task's result.
                        val task = ConnectionTask(host, null, payload as ConnectionBlock, 1)
                        label = 1
                        host.useConnection(false, task, this)
                    }
                    1 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        result
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            17 -> {
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val scope = owner as DataStoreScope
                        val migrator = Migrations.runner
                        val migrations = payload as List<*>
                        label = 1
                        // Runs the migration list against the scope taken from invoke before the
                        // body completes.
                        if (migrator.runMigrations(migrations, scope, this) === suspended) return suspended
                    }
                    1 -> CoroutineLauncher.throwOnFailure(result)
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            18 -> {
                // Applies an update message according to the engine's current state. Ready data
                // runs the transform under the coordinator's lock immediately (label 1). A read
                // error matching message.lastState, or an uninitialized state that is
                // message.lastState, first runs readAndInit (label 2) and then the locked
                // transform (label 3). A FinalState throws its stored error.
                val message = payload as UpdateMessage
                val engine = owner as DataStoreEngine
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val state = engine.state.current()
                        if (state is DataState) {
                            val transform = message.transform
                            val context = message.callerContext
                            label = 1
                            // Returns whatever runLocked returns, including COROUTINE_SUSPENDED. A
                            // resume at label 1 returns the transform's result.
                            return engine.coordinator().runLocked(TransformTask(engine, context, transform, null), this)
                        }
                        if (state !is ReadErrorState && state !is UninitializedState) {
                            if (state is FinalState) {
                                throw state.error
                            }
                            if (state is ClosedState) {
                                Logger.error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                                return null
                            }
                            WhenGuard.noBranch()
                            return null
                        }
                        // Reading is retried only when the state is the same object the message
                        // last saw. Otherwise the state is cast to ReadErrorState and its error
                        // thrown.
                        if (state !== message.lastState) {
                            throw (state as ReadErrorState).error
                        }
                        label = 2
                        if (engine.readAndInit(this) === suspended) return suspended
                    }
                    1 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        return result
                    }
                    2 -> CoroutineLauncher.throwOnFailure(result)
                    3 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached after readAndInit completes, inline or at label 2. The transform then
                // runs with label 3, whose resume returns the result.
                val transform = message.transform
                val context = message.callerContext
                label = 3
                return engine.coordinator().runLocked(TransformTask(engine, context, transform, null), this)
            }
            19 -> {
                return when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        // Same delegation as case 13, passing the DataState's data.
                        val block = owner as SuspendCallable
                        val data = (payload as DataState).data
                        label = 1
                        block.invoke(data, this)
                    }
                    1 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        result
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            20 -> {
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        // owner holds the message taken from invoke and payload holds the engine.
                        // handleUpdate's result is dropped and Unit is returned.
                        val message = owner as UpdateMessage
                        val engine = payload as DataStoreEngine
                        label = 1
                        if (engine.handleUpdate(message, this) === suspended) return suspended
                    }
                    1 -> CoroutineLauncher.throwOnFailure(result)
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            21 -> {
                // Periodic sync. On first entry (label 0) it goes straight to the loop, which
                // checks the scope, waits, takes SyncManager.syncLock, syncs and unlocks. A
                // resumption at label 1 (wait over), 2 (lock acquired) or 3 (sync done) finishes
                // the current cycle inside this block and then enters the loop.
                val scope = payload as TaskScope
                val state = label
                if (state != 0) {
                    val lock: Lock
                    when (state) {
                        1 -> {
                            CoroutineLauncher.throwOnFailure(result)
                            val syncLock = SyncManager.syncLock
                            lock = syncLock
                            // The scope and lock are written back before every suspension so that
                            // the resumed call can recover them from payload and owner.
                            payload = scope
                            owner = lock
                            label = 2
                            if (syncLock.lock(this) === suspended) return suspended
                        }
                        2 -> {
                            lock = owner as Lock
                            CoroutineLauncher.throwOnFailure(result)
                        }
                        3 -> {
                            lock = owner as Lock
                            try {
                                CoroutineLauncher.throwOnFailure(result)
                            } catch (t: Throwable) {
                                lock.unlock(null)
                                throw t
                            }
                        }
                        else -> {
                            Logger.error("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    // State 3 means the sync has already completed, so only the unlock remains.
                    if (state != 3) {
                        try {
                            payload = scope
                            owner = lock
                            label = 3
                            if (SyncManager.instance.sync(true, this) === suspended) return suspended
                        } catch (t: Throwable) {
                            lock.unlock(null)
                            throw t
                        }
                    }
                    lock.unlock(null)
                } else {
                    CoroutineLauncher.throwOnFailure(result)
                }
                // Sync again every minute while the scope stays active.
                while (true) {
                    // Ends with Unit once the scope is inactive. The check runs only at the top of
                    // each cycle, not between the lock and the sync.
                    if (!ScopeState.isActive(scope)) {
                        return Unit
                    }
                    payload = scope
                    // No lock is held during the wait, so owner is cleared and a resume at label 1
                    // starts the lock step.
                    owner = null
                    label = 1
                    if (Delays.delay(60000L, this) === suspended) return suspended
                    val syncLock = SyncManager.syncLock
                    val lock: Lock = syncLock
                    payload = scope
                    owner = lock
                    label = 2
                    if (syncLock.lock(this) === suspended) return suspended
                    try {
                        payload = scope
                        owner = lock
                        label = 3
                        if (SyncManager.instance.sync(true, this) === suspended) return suspended
                    } catch (t: Throwable) {
                        lock.unlock(null)
                        throw t
                    }
                    lock.unlock(null)
                }
            }
            22 -> {
                // Runs ProfileTask for the profile's id on the IO dispatcher combined with
                // NonCancellableJob.instance, then reads the saved profiles and passes the list to
                // a UiTask on the main dispatcher. state keeps the entry label so that a resume at
                // 2 uses result as the list instead of reading it again.
                val screen = owner as ProfileScreen
                val state = label
                when (state) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val manager = screen.profileManagerLazy.value as DeviceProfileManager
                        val profileId = (payload as DeviceProfile).id
                        label = 1
                        Dispatch.defaultDispatcher
                        val io = IoDispatcher.instance
                        val nonCancellable = NonCancellableJob.instance
                        val written = CoroutineLauncher.withContext(
                            ContextOps.plus(io, nonCancellable),
                            ProfileTask(manager, profileId, null, 1),
                            this
                        )
                        if (written === suspended) return suspended
                    }
                    1, 2 -> CoroutineLauncher.throwOnFailure(result)
                    3 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val saved: Any?
                if (state == 2) {
                    saved = result
                } else {
                    val stored = ProfilePreferences.instance.savedProfiles()
                    label = 2
                    saved = stored.get(this)
                    if (saved === suspended) return suspended
                }
                val profiles = saved as List<*>
                Dispatch.defaultDispatcher
                val main = MainDispatcherHolder.dispatcher
                // The trailing 7 selects the UiTask body. Label 3 then means every step is done,
                // and a resume there just returns Unit.
                val task = UiTask(screen, profiles, null, 7)
                label = 3
                if (CoroutineLauncher.withContext(main, task, this) === suspended) return suspended
                return Unit
            }
            23 -> {
                val target: ObservableValue
                val profiles: Any?
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        // Publishes the stored selected profiles to the manager's profilesState.
                        // target is parked in owner so that a resumed read can still reach it.
                        target = (payload as DeviceProfileManager).profilesState
                        val stored = ProfilePreferences.instance.selectedProfiles()
                        owner = target
                        label = 1
                        profiles = stored.get(this)
                        if (profiles === suspended) return suspended
                    }
                    1 -> {
                        target = owner as ObservableValue
                        CoroutineLauncher.throwOnFailure(result)
                        profiles = result
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                target.publish(profiles)
                return Unit
            }
            24 -> {
                val profile: DeviceProfile
                val saved: Any?
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        // Inserts or replaces the current profile in the saved list. A profile
                        // whose id is "unknown" ends the body before anything is read or written.
                        profile = (payload as DeviceProfileManager).currentProfile.value as DeviceProfile
                        if (EqualityUtils.equal(profile.id, "unknown")) {
                            return Unit
                        }
                        val stored = ProfilePreferences.instance.savedProfiles()
                        owner = profile
                        label = 1
                        saved = stored.get(this)
                        if (saved === suspended) return suspended
                    }
                    1 -> {
                        profile = owner as DeviceProfile
                        CoroutineLauncher.throwOnFailure(result)
                        saved = result
                    }
                    2 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Linear search by id: index counts the items skipped and becomes -1 when none
                // match. For example, with saved ids [a, b, c] and current b, the search stops
                // with index 1 and that entry is replaced; with current d it ends at -1 and the
                // profile is appended.
                val profiles = CollectionUtils.toArrayList(saved as Collection<*>)
                val size = profiles.size
                var index = 0
                var position = 0
                while (true) {
                    if (position >= size) {
                        index = -1
                        break
                    }
                    val item = profiles[position]
                    position++
                    if (EqualityUtils.equal((item as DeviceProfile).id, profile.id)) {
                        break
                    }
                    index++
                }
                if (index != -1) {
                    profiles.set(index, profile)
                } else {
                    profiles.add(profile)
                }
                val stored = ProfilePreferences.instance.savedProfiles()
                // The profile is no longer needed after this point, so owner is cleared before the
                // write suspends.
                owner = null
                label = 2
                if ((stored as BaseStoredValue).set(this, profiles) === suspended) return suspended
                return Unit
            }
            25 -> {
                // Starts listening to lifecycle events only when at least one registered
                // subscriber has collection enabled and sessions are enabled after the settings
                // update. The enabled flag takes the local override first, then the remote
                // setting, and defaults to true when both are null.
                val starter = owner as SessionsStarter
                val settings = starter.settings
                val state = label
                var registered: Any? = null
                when (state) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val subscribers = SessionSubscribers.instance
                        label = 1
                        registered = subscribers.registered(this)
                        if (registered === suspended) return suspended
                    }
                    1 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        registered = result
                    }
                    2 -> CoroutineLauncher.throwOnFailure(result)
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A resume at state 2 has already passed the subscriber check and the settings
                // update, so it goes straight to the enabled check.
                if (state != 2) {
                    val values = (registered as Map<*, *>).values
                    // An empty registration map also counts as no subscribers and ends the body
                    // here.
                    if (!values.any { (it as SubscriberEntry).subscriber.isCollectionEnabled() }) {
                        LogResult.ignore(Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events."))
                        return Unit
                    }
                    label = 2
                    if (settings.updateSettings(this) === suspended) return suspended
                }
                val enabled = settings.localOverrides.sessionsEnabled()
                    ?: settings.remoteSettings.sessionsEnabled()
                    ?: true
                if (!enabled) {
                    LogResult.ignore(Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events."))
                } else {
                    val app = starter.app
                    // The app's ensureActive runs before the listener is added to its listeners.
                    val listener = IndexedListener(24)
                    app.ensureActive()
                    app.listeners.add(listener)
                }
                return Unit
            }
            26 -> {
                // Same pattern as case 9: owner holds the sink from invoke and is cleared before
                // the producer is collected into a CollectorTask wrapping that sink.
                val sink = owner as ProducerSink?
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val producer = payload as FlowProducer
                        val task = CollectorTask(sink!!, 8)
                        owner = null
                        label = 1
                        if (producer.collect(task, this) === suspended) return suspended
                    }
                    1 -> CoroutineLauncher.throwOnFailure(result)
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            27 -> {
                // Registers a ChannelCallback wrapping the sink through UiTask body 10 on the
                // immediate main dispatcher, then waits for cancellation. Any throwable along the
                // way is stored in failure. The callback is then released through UiTask body 11
                // on the immediate main dispatcher combined with NonCancellableJob.instance, and
                // the failure is rethrown.
                val host = payload as ListenerHost
                val handle: Any?
                val failure: Throwable
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        handle = ChannelCallback(owner as ProducerSink)
                        try {
                            Dispatch.defaultDispatcher
                            val immediate = (MainDispatcherHolder.dispatcher as HandlerDispatcher).immediate
                            val task = UiTask(host, handle, null, 10)
                            owner = handle
                            label = 1
                            // If registration completes inline, control moves straight into the
                            // wait with label 2 and no intermediate resume.
                            if (CoroutineLauncher.withContext(immediate, task, this) === suspended) return suspended
                            owner = handle
                            label = 2
                            Delays.awaitCancellation(this)
                            return suspended
                        } catch (t: Throwable) {
                            failure = t
                        }
                    }
                    1 -> {
                        handle = owner as CallbackHandle
                        try {
                            CoroutineLauncher.throwOnFailure(result)
                            owner = handle
                            label = 2
                            Delays.awaitCancellation(this)
                            return suspended
                        } catch (t: Throwable) {
                            failure = t
                        }
                    }
                    2 -> {
                        handle = owner as CallbackHandle
                        try {
                            CoroutineLauncher.throwOnFailure(result)
                            // A resume at label 2 without a failure still throws, so that the
                            // cleanup path below runs.
                            throw UnreachableError(4)
                        } catch (t: Throwable) {
                            failure = t
                        }
                    }
                    3 -> {
                        // Label 3 resumes after the cleanup. owner holds the original failure,
                        // which is rethrown unless the cleanup itself delivered a failure, which
                        // throwOnFailure raises first.
                        val error = owner as Throwable
                        CoroutineLauncher.throwOnFailure(result)
                        throw error
                    }
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Release the callback on the main thread even when cancelled, then rethrow.
                Dispatch.defaultDispatcher
                val immediate = (MainDispatcherHolder.dispatcher as HandlerDispatcher).immediate
                val context = ContextOps.plus(immediate, NonCancellableJob.instance)
                val task = UiTask(host, handle, null, 11)
                // The failure is kept in owner so that the resumed call at label 3 can rethrow it
                // after the release.
                owner = failure
                label = 3
                // When the release finishes without suspending, the failure is rethrown
                // immediately in this call.
                if (CoroutineLauncher.withContext(context, task, this) !== suspended) {
                    throw failure
                }
                return suspended
            }
            28 -> {
                val scope = owner as TaskScope
                // Polls the monitor: wait 3000L, refresh when connected and monitoring is on, then
                // check the scope and the flag again before the next wait. Labels 0 and 2 share
                // the initial check because a resume after a refresh has the same stop conditions
                // as the first entry.
                val monitor = payload as DeviceMonitor
                when (label) {
                    0, 2 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        if (!ScopeState.isActive(scope) || !(monitor.monitoringEnabled.value as Boolean)) {
                            return Unit
                        }
                        owner = scope
                        label = 1
                        if (Delays.delay(3000L, this) === suspended) return suspended
                    }
                    1 -> CoroutineLauncher.throwOnFailure(result)
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Poll every three seconds while monitoring stays enabled.
                while (true) {
                    // A disconnected monitor skips the refresh but keeps polling while the scope
                    // is active and monitoring stays enabled.
                    if (monitor.isConnected && monitor.monitoringEnabled.value as Boolean) {
                        owner = scope
                        label = 2
                        if (monitor.refresh(true, this) === suspended) return suspended
                    }
                    if (!ScopeState.isActive(scope) || !(monitor.monitoringEnabled.value as Boolean)) {
                        return Unit
                    }
                    owner = scope
                    label = 1
                    if (Delays.delay(3000L, this) === suspended) return suspended
                }
            }
            else -> {
                // Page submission for caseIndex 29 and any other unmatched index. owner holds the
                // page data from invoke and is cleared before submitData suspends; the !! is
                // reached only at label 0.
                val data = owner as PageData?
                when (label) {
                    0 -> {
                        CoroutineLauncher.throwOnFailure(result)
                        val adapter = (payload as ListScreen).adapter
                        owner = null
                        label = 1
                        if (adapter.submitData(data!!, this) === suspended) return suspended
                    }
                    1 -> CoroutineLauncher.throwOnFailure(result)
                    else -> {
                        Logger.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
        }
    }
}
