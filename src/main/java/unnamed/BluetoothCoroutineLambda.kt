/*
 * Runs one of nineteen small coroutine bodies, chosen by a byte kind, so that many call sites can
 * share a single suspend-lambda class. invoke treats its two arguments as a scope and a
 * completion. It asks create for a fresh copy that keeps the kind and captured object, then starts
 * that copy's invokeSuspend with Unit. In every kind except 17, invokeSuspend is a two-state
 * machine. With flag false it does the kind's first step, setting flag true just before a
 * suspending call, so that a later resume takes the flag-true branch and finishes. Kind 17 never
 * suspends and uses flag to hold the value passed to the toggle listener.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.jaltelin.bluetooth_codec_converter.BaseApplication
import com.jaltelin.bluetooth_codec_converter.ui.apps.AppsFragment
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Shared suspend lambda; [kind] selects which of the small coroutine bodies runs. */
class BluetoothCoroutineLambda : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch in both create and invokeSuspend. Values 0 to 17 each have their own
     * body. Any other value falls through to the else branch, and create rebuilds it as kind 18.
     */
    @JvmField
    val kind: Byte

    /** Receiver or scope captured by the selected body. */
    @JvmField
    var captured: Any? = null

    /** Resume flag of the selected body; for kind 17 the captured toggle value. */
    @JvmField
    var flag: Boolean = false

    /**
     * Used only for kind 17. Arity is fixed at 2, and flag carries the toggle value rather than a
     * resume marker.
     */
    constructor(host: ToggleHost?, enabled: Boolean, completion: Continuation2?) : super(2, completion) {
        kind = 17
        captured = host
        flag = enabled
    }

    /**
     * Builds a kind 0 instance with no captured value. For kind 0, create fills in captured from
     * its value argument afterwards, instead of copying it from this instance.
     */
    constructor(arity: Int, completion: Continuation2?) : super(arity, completion) {
        kind = 0
    }

    /**
     * Used for every kind other than 0 and 17, with arity fixed at 2.
     */
    constructor(kind: Byte, completion: Continuation2?, captured: Any?) : super(2, completion) {
        this.kind = kind
        this.captured = captured
    }

    /**
     * Each call returns a new instance, so every run starts with flag false and state is not
     * shared between runs. Only kind 0 takes the incoming value as its captured object. The other
     * kinds ignore value and copy their own captured object, cast to the type their body expects,
     * so a wrong type fails here with ClassCastException. For example, kind 25 reaches else and
     * comes back as kind 18 holding a RefreshTask.
     */
    override fun create(value: Any?, completion: Continuation2?): Continuation2 {
        when (kind.toInt()) {
            0 -> {
                val lambda = BluetoothCoroutineLambda(2, completion)
                lambda.captured = value
                return lambda
            }
            1 -> return BluetoothCoroutineLambda(1.toByte(), completion, captured as StateValue?)
            2 -> return BluetoothCoroutineLambda(2.toByte(), completion, captured as LongValueScreen?)
            3 -> return BluetoothCoroutineLambda(3.toByte(), completion, captured as AppsFragment?)
            4 -> return BluetoothCoroutineLambda(4.toByte(), completion, captured as BaseApplication?)
            5 -> return BluetoothCoroutineLambda(5.toByte(), completion, captured as ConfigFunction?)
            6 -> return BluetoothCoroutineLambda(6.toByte(), completion, captured as FlowInterface?)
            7 -> return BluetoothCoroutineLambda(7.toByte(), completion, captured as CollectionWrapper?)
            8 -> return BluetoothCoroutineLambda(8.toByte(), completion, captured as LongValueDialog?)
            9 -> return BluetoothCoroutineLambda(9.toByte(), completion, captured as DeviceCodecFragment?)
            10 -> return BluetoothCoroutineLambda(10.toByte(), completion, captured as AudioSettings?)
            11 -> return BluetoothCoroutineLambda(11.toByte(), completion, captured as EqualizerSettings?)
            12 -> return BluetoothCoroutineLambda(12.toByte(), completion, captured as PendingRequest?)
            13 -> return BluetoothCoroutineLambda(13.toByte(), completion, captured as ProfileSource?)
            14 -> return BluetoothCoroutineLambda(14.toByte(), completion, captured as SettingsScreen?)
            15 -> return BluetoothCoroutineLambda(15.toByte(), completion, captured as DeviceScreen?)
            16 -> return BluetoothCoroutineLambda(16.toByte(), completion, captured as PendingEvent?)
            // Goes through the kind 17 constructor so that the toggle value in flag carries over
            // into the copy.
            17 -> return BluetoothCoroutineLambda(captured as ToggleHost?, flag, completion)
            else -> return BluetoothCoroutineLambda(18.toByte(), completion, captured as RefreshTask?)
        }
    }

    /**
     * The scope is p1 and the completion is p2; the body starts with Unit as its first result.
     * Whatever invokeSuspend returns, including COROUTINE_SUSPENDED, is passed straight to the
     * caller.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        val done = Unit
        when (kind.toInt()) {
            // Kind 0 casts the scope to ChannelScope because its body forwards values into it.
            0 -> return (create(p1 as ChannelScope?, p2 as Continuation2?) as BluetoothCoroutineLambda).invokeSuspend(done)
            17 -> {
                (create(p1 as CoroutineScope?, p2 as Continuation2?) as BluetoothCoroutineLambda).invokeSuspend(done)
                // The body's own return is discarded here, and Unit is returned directly.
                return done
            }
            else -> return (create(p1 as CoroutineScope?, p2 as Continuation2?) as BluetoothCoroutineLambda).invokeSuspend(done)
        }
    }

    /**
     * Branches share one pattern. With flag false, result goes to Errors.check, then the kind's
     * operation runs with this continuation. With flag true, the instance is being resumed: result
     * goes to Errors.check and is returned itself or replaced by Unit. Returning
     * COROUTINE_SUSPENDED means the operation will resume this continuation later.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        var done: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                // Read into a local before captured is cleared below, since the forwarder needs
                // it.
                val scope = captured as ChannelScope?
                val started = flag
                if (started) {
                    if (started) {
                        Errors.check(result)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    Errors.check(result)
                    // Kind 0 collects the flow of the StateValue behind AppPreferences.instance
                    // and pushes each value into the captured scope through ChannelForwarder.
                    val source = (AppPreferences.instance.get() as StateValue).flow()
                    val forwarder = ChannelForwarder(scope, null)
                    // The scope has already been handed to the forwarder, so this instance stops
                    // holding it before the collection starts.
                    captured = null
                    flag = true
                    if (CoroutineHelpers.collectWith(source, forwarder, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            // Kind 1 returns the first value of the captured StateValue's flow. On resume, the
            // resumed result is that value and is returned as is.
            1 -> {
                val started = flag
                var value: Any?
                if (started) {
                    if (started) {
                        Errors.check(result)
                        value = result
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    Errors.check(result)
                    val source = (captured as StateValue).flow()
                    flag = true
                    value = FlowTerminals.first(source, this)
                    // Both outcomes return value unchanged, so COROUTINE_SUSPENDED passes straight
                    // to the caller.
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
            2 -> {
                val started = flag
                if (started) {
                    if (started) {
                        Errors.check(result)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    Errors.check(result)
                    // Kind 2 writes the captured screen's pendingValue into the preferences
                    // long-value state. emitValue takes the continuation as its first argument.
                    val target = AppPreferences.instance.longValueState()
                    val stored = (captured as LongValueScreen).pendingValue
                    flag = true
                    if ((target as StateValue).emitValue(this, stored) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            3 -> {
                // The fragment is cast before flag is checked, so a wrong captured type fails even
                // on resume.
                val fragment = captured as AppsFragment
                val started = flag
                if (started) {
                    if (started) {
                        Errors.check(result)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    Errors.check(result)
                    // Kind 3 runs a SuspendBlock on IoDispatcher, passing the fragment's context
                    // and a FragmentAction callback.
                    val appContext: Context = fragment.requireContext()
                    val callback = FragmentAction(fragment, 2.toByte())
                    flag = true
                    val outcome = CoroutineRunner.withContext(
                        IoDispatcher.instance,
                        SuspendBlock(appContext, callback, null, 0.toByte()),
                        this
                    )
                    // Anything other than COROUTINE_SUSPENDED becomes Unit, so the block's own
                    // return value never leaves this body.
                    if ((if (outcome !== suspended) done else outcome) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            4 -> {
                val started = flag
                if (started) {
                    if (started) {
                        Errors.check(result)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    Errors.check(result)
                    val prefs = AppPreferences.instance
                    // Kind 4 combines four preference flows through FlowMapper with a
                    // CombineTransform and debounces the result with FixedDelay(100L). It collects
                    // into an AppCollector bound to the captured application.
                    val primary = (prefs.primaryState() as StateValue).flow()
                    val secondary = (prefs.secondaryState() as StateValue).flow()
                    val tertiary = (prefs.tertiaryState() as StateValue).flow()
                    val quaternary = (prefs.quaternaryState() as StateValue).flow()
                    val transform = CombineTransform(5, null)
                    val sources = arrayOf(primary, secondary, tertiary, quaternary)
                    val combined = FlowMapper(sources, transform, 6.toByte())
                    val delay = FixedDelay(100L)
                    val debounced = DebounceFlow(delay, combined, null)
                    val app = captured as BaseApplication
                    val collector = AppCollector(app, 0.toByte())
                    flag = true
                    val block = SuspendBlock(debounced, collector, null, 10.toByte())
                    // The ScopeCoroutine is built from this continuation and its context, and
                    // startUndispatched runs the block inside it. The outcome is then collapsed to
                    // Unit or COROUTINE_SUSPENDED, as in kind 3.
                    val callerContext = context
                    val scopeCoroutine = ScopeCoroutine(this, callerContext)
                    val outcome = CoroutineHelpers.startUndispatched(scopeCoroutine, true, scopeCoroutine, block)
                    if ((if (outcome !== suspended) done else outcome) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            // Kind 5 asks the captured ConfigFunction for a pending action. When there is none,
            // flag stays false and the body returns null without suspending. After a resume it
            // returns Unit.
            5 -> {
                val started = flag
                if (started) {
                    if (started) {
                        Errors.check(result)
                        return done
                    }
                    StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                } else {
                    Errors.check(result)
                    val action = (captured as ConfigFunction).pendingAction()
                    if (action != null) {
                        flag = true
                        if (action.invoke(this) === suspended) {
                            done = suspended
                        }
                        return done
                    }
                }
                return null
            }
            6 -> {
                val started = flag
                var value: Any?
                if (started) {
                    if (started) {
                        Errors.check(result)
                        value = result
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    Errors.check(result)
                    // Kind 6 returns whatever load on the captured FlowInterface produces, or the
                    // resumed result.
                    val source = captured as FlowInterface
                    flag = true
                    value = source.load(this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
            7 -> {
                // Kind 7 collects holder.owner.events into an AppCollector over the holder. Any
                // Throwable on either path is swallowed, and the body ends with two debug lines
                // under the restartAction tag and returns Unit.
                val started = flag
                if (started) {
                    if (!started) {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        Errors.check(result)
                        // Throwing here sends the resume path into the catch and then to the exit
                        // log.
                        throw FlowAbortException(4.toByte())
                    } catch (e: Throwable) {
                        // Completion and failure both end in the exit log below
                    }
                } else {
                    Errors.check(result)
                    try {
                        val holder = captured as CollectionWrapper
                        val events = holder.owner.events
                        val collector = AppCollector(holder, 1.toByte())
                        flag = true
                        EventFlow.collect(events, collector, this)
                        // Returns COROUTINE_SUSPENDED whatever collect returned, so on a normal
                        // run the body ends through a resume.
                        return suspended
                    } catch (e: Throwable) {
                        // Completion and failure both end in the exit log below
                    }
                }
                // Reached when the first entry throws, or on any resume, because the resume path
                // throws FlowAbortException.
                val tree = AppLog.tree
                tree.tag("restartAction")
                tree.debug("Collection complete")
                tree.tag("restartAction")
                tree.debug("Collection Coroutine Scope Exited")
                return done
            }
            8 -> {
                val started = flag
                if (started) {
                    if (started) {
                        Errors.check(result)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    Errors.check(result)
                    // Kind 8 mirrors kind 2 but writes LongValueDialog.pendingValue into
                    // otherLongValueState.
                    val target = AppPreferences.instance.otherLongValueState()
                    val stored = (captured as LongValueDialog).pendingValue
                    flag = true
                    if ((target as StateValue).emitValue(this, stored) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            9 -> {
                // Kind 9 builds a record for the current Bluetooth device from its address, its
                // name, fragment.selectedOption and the matching label. When there is no device or
                // no label, each of these strings falls back to empty.
                val fragment = captured as DeviceCodecFragment
                val started = flag
                if (!started) {
                    Errors.check(result)
                    val device: BluetoothDevice? = fragment.sharedModel().bluetooth.currentDevice()
                    val address = device?.address ?: ""
                    val device1: BluetoothDevice? = fragment.sharedModel().bluetooth.currentDevice()
                    val name = device1?.name ?: ""
                    val labels = fragment.sharedModel().bluetooth.optionLabels
                    val label = (labels[fragment.selectedOption] as String?) ?: ""
                    // Reads the current value of the deviceRecords state directly, not a flow. The
                    // cast fails if that value is not a List.
                    val records = (AppPreferences.instance.deviceRecords() as StateValue).value as List<*>
                    // Matches by address only. A matching record keeps its address and name and
                    // takes the new option and label. With no match, existing stays null and a new
                    // ItemEvent is built.
                    val existing = records.firstOrNull { (it as ItemEvent).address == address } as ItemEvent?
                    val updated = if (existing != null) {
                        existing.copy(selectedOption = fragment.selectedOption, optionLabel = label)
                    } else {
                        ItemEvent(address, name, fragment.selectedOption, label)
                    }
                    // Both existing (possibly null) and updated go to replaceOrAppend, and the
                    // returned list is emitted back into deviceRecords.
                    val list = CoroutineRunner.replaceOrAppend(records, existing, updated)
                    val target = AppPreferences.instance.deviceRecords()
                    flag = true
                    if ((target as StateValue).emitValue(this, list) === suspended) {
                        done = suspended
                    }
                    return done
                }
                if (started) {
                    Errors.check(result)
                } else {
                    StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                    done = null
                }
                return done
            }
            10 -> {
                val started = flag
                if (started) {
                    if (started) {
                        Errors.check(result)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    Errors.check(result)
                    // Kind 10 emits true into the autoEqMode of the captured AudioSettings.
                    val autoEqMode = (captured as AudioSettings).state.autoEqMode
                    flag = true
                    if (autoEqMode.emit(true, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            11 -> {
                val started = flag
                if (started) {
                    if (started) {
                        Errors.check(result)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    Errors.check(result)
                    val settings = captured as EqualizerSettings
                    flag = true
                    // Kind 11 calls apply on the captured EqualizerSettings with
                    // CoroutineContexts.instance. The outcome is collapsed to Unit or
                    // COROUTINE_SUSPENDED.
                    val outcome = settings.apply(CoroutineContexts.instance, this)
                    if ((if (outcome !== suspended) done else outcome) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            12 -> {
                // Kind 12 runs the captured request through DefaultDispatcher.instance and wraps
                // the value in Results. On resume, the result must already be a Results: its value
                // is unwrapped and wrapped again, so a resumed Results(v) comes back as
                // Results(v).
                val started = flag
                val value: Any?
                if (started) {
                    if (!started) {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Errors.check(result)
                    value = (result as Results).value
                } else {
                    Errors.check(result)
                    val runner = DefaultDispatcher.instance
                    val request = captured as PendingRequest?
                    flag = true
                    value = runner.execute(request, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                return Results(value)
            }
            13 -> {
                // Kind 13 takes the first update of the captured ProfileSource's store, or null if
                // there is none. A null holder yields EmptyItems.instance; otherwise the body
                // returns holder.items().
                val started = flag
                val loaded: Any?
                if (started) {
                    if (!started) {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Errors.check(result)
                    loaded = result
                } else {
                    Errors.check(result)
                    val updates = (captured as ProfileSource).store.updates()
                    flag = true
                    loaded = FlowTerminals.firstOrNull(updates, this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                val holder = loaded as ResultHolder?
                return if (holder != null) holder.items() else EmptyItems.instance
            }
            14 -> {
                val started = flag
                if (started) {
                    if (started) {
                        Errors.check(result)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    Errors.check(result)
                    // Kind 14 emits true into refreshRequests of the SettingsScreen's view model.
                    val refreshRequests =
                        ((captured as SettingsScreen).viewModelLazy.value as BluetoothViewModel).refreshRequests
                    flag = true
                    if (refreshRequests.emit(true, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            15 -> {
                val started = flag
                var value: Any?
                if (started) {
                    if (started) {
                        Errors.check(result)
                        value = result
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    Errors.check(result)
                    // Kind 15 returns the first value of the DeviceScreen view model's repository
                    // source, or the resumed result.
                    val source =
                        ((captured as DeviceScreen).viewModelLazy.value as BluetoothViewModel).repository.source
                    flag = true
                    value = FlowTerminals.first(source, this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
            16 -> {
                val started = flag
                if (started) {
                    if (started) {
                        Errors.check(result)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    Errors.check(result)
                    // Kind 16 dispatches the captured PendingEvent through
                    // EventDispatcher.instance.
                    val dispatcher = EventDispatcher.instance
                    val event = captured as PendingEvent?
                    flag = true
                    if (dispatcher.dispatch(event, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            17 -> {
                // Kind 17 has no resume state. It calls onToggle with flag if a listener is set,
                // and returns Unit.
                Errors.check(result)
                val listener = (captured as ToggleHost).onToggle
                if (listener != null) {
                    listener.invoke(flag)
                }
                return done
            }
            else -> {
                val started = flag
                if (started) {
                    if (started) {
                        Errors.check(result)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    Errors.check(result)
                    // Kind 18, and any kind outside 0 to 17, runs the captured RefreshTask with
                    // this continuation.
                    val task = captured as RefreshTask
                    flag = true
                    if (task.run(this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
        }
    }
}
