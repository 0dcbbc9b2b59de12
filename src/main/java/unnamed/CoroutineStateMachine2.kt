/*
 * Four coroutine bodies share one hand-written state machine, selected by kind: publishing
 * playback state and collecting its updates, applying or reverting a codec profile for a package,
 * loading two codec lists concurrently and merging them, and reading a counter before running a
 * scoped task. invoke builds a fresh instance through create, which copies the constructor inputs
 * and stores the call's first argument, then runs invokeSuspend. label records where a suspended
 * body resumes. savedFirst, savedSecond, savedThird, savedState and flag carry locals across
 * suspensions, so each body writes them before setting label and returning the suspended marker.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.media.AudioManager
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import java.util.LinkedHashSet

/**
 * Four suspend blocks sharing one class; [kind] selects which body runs.
 */
class CoroutineStateMachine2 : CoroutineImpl, BinaryFunction {

    /**
     * Resume point of the running body. It is 0 on first entry, and every suspension sets it first
     * so the next invokeSuspend call jumps to the matching branch.
     */
    @JvmField
    var label = 0

    /**
     * savedFirst, savedSecond and savedThird are spill slots whose meaning depends on both kind
     * and label.
     */
    @JvmField
    var savedFirst: Any? = null

    @JvmField
    var savedSecond: Any? = null

    /**
     * Fixed by the constructor used. create, invoke and invokeSuspend all branch on it, and any
     * value other than 0 to 2 runs the countdown body.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the service for kind 1 and the dispatcher for kind 3. For kinds 0 and 2 it carries the
     * scope given to create or a value kept across a suspension.
     */
    @JvmField
    var savedState: Any? = null

    /**
     * Fixed input: the collector for kind 0, the package name for kind 1, the loader for kind 2,
     * and the value handed to the scoped task and event for kind 3.
     */
    @JvmField
    val argument: Any?

    @JvmField
    var savedThird: Any? = null

    /**
     * For kind 0 it is the boolean given to invoke, for kind 2 the value passed to both load
     * tasks, for kind 3 whether the final event is published, and for kind 1 the saved delayed
     * setting.
     */
    @JvmField
    var flag = false

    constructor(service: AutoSwitchService, name: String?, completion: CoroutineContinuation) : super(2, completion) {
        kind = 1
        savedState = service
        argument = name
    }

    /**
     * The counter holder goes to savedThird and the dispatcher to savedState, which are the slots
     * invokeCountdown reads on every entry.
     */
    constructor(
        counter: IntHolder,
        dispatcher: EventDispatcher,
        value: Any?,
        publish: Boolean,
        completion: CoroutineContinuation
    ) : super(2, completion) {
        kind = 3
        savedThird = counter
        savedState = dispatcher
        argument = value
        flag = publish
    }

    constructor(loader: CodecLoader, flagValue: Boolean, completion: CoroutineContinuation) : super(2, completion) {
        kind = 2
        argument = loader
        flag = flagValue
    }

    /**
     * Only the collector is fixed here; create sets flag afterwards from the boolean passed to
     * invoke.
     */
    constructor(yp: BatteryStateCollector, completion: CoroutineContinuation) : super(2, completion) {
        kind = 0
        argument = yp
    }

    /**
     * Builds a new instance bound to completion from this one's constructor inputs and stores
     * value where the body expects it. Kind 0 puts it in flag, kind 2 in savedState as the scope,
     * and kind 3 in savedSecond as the scope; kind 1 ignores it.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        when (kind) {
            0 -> {
                val copy = CoroutineStateMachine2(argument as BatteryStateCollector, completion)
                copy.flag = value as Boolean
                return copy
            }
            1 -> return CoroutineStateMachine2(savedState as AutoSwitchService, argument as String?, completion)
            2 -> {
                val copy = CoroutineStateMachine2(argument as CodecLoader, flag, completion)
                copy.savedState = value
                return copy
            }
            else -> {
                val copy = CoroutineStateMachine2(
                    savedThird as IntHolder,
                    savedState as EventDispatcher,
                    argument,
                    flag,
                    completion
                )
                copy.savedSecond = value
                return copy
            }
        }
    }

    /**
     * Entry point for the two-argument function: first is the boolean or scope, second the
     * continuation. The copy starts at label 0 with a Unit result, so this instance's state stays
     * untouched.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val unit = UnitValue.INSTANCE
        when (kind) {
            0 -> {
                val active = first as Boolean
                return (create(active, second as CoroutineContinuation) as CoroutineStateMachine2).invokeSuspend(unit)
            }
            1 -> return (create(first as TaskScope, second as CoroutineContinuation) as CoroutineStateMachine2).invokeSuspend(unit)
            2 -> return (create(first as TaskScope, second as CoroutineContinuation) as CoroutineStateMachine2).invokeSuspend(unit)
            else -> return (create(first as ClosableScope, second as CoroutineContinuation) as CoroutineStateMachine2).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
            0 -> invokeBatteryCollector(result)
            1 -> invokeAutoSwitch(result)
            2 -> invokeCodecCollector(result)
            else -> invokeCountdown(result)
        }
    }

    /**
     * With flag false it publishes null once and ends. With flag true it registers a playback
     * callback, publishes a current value, then collects PlaybackSource.updates. Because collect
     * is followed by an unconditional return of suspended, resuming at label 4 only rethrows a
     * failure.
     */
    private fun invokeBatteryCollector(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val yp = argument as BatteryStateCollector
        val resumeAt = label
        val audioManager: AudioManager
        val audioPlaybackCallback: PlaybackCallback
        lateinit var playing: BooleanHolder
        when (resumeAt) {
            0 -> {
                CoroutineSupport.throwOnFailure(result)
                if (!flag) {
                    label = 1
                    if (yp.state.publish(this, null) === suspended) {
                        return suspended
                    }
                    return unit
                }
                // The initial playing state comes from the active playback configurations, so the
                // first publish reflects playback that was already under way.
                audioManager = AppContextProvider.context().getSystemService("audio") as AudioManager
                playing = BooleanHolder()
                playing.value = ListUtils.anyActive(audioManager.activePlaybackConfigurations)
                audioPlaybackCallback = PlaybackCallback(playing, yp)
                audioManager.registerAudioPlaybackCallback(audioPlaybackCallback, null)
            }
            1 -> {
                CoroutineSupport.throwOnFailure(result)
                return unit
            }
            // Both resume points after registration restore the same three locals; label 2 also
            // reads its owner from savedState inside the try.
            2, 3 -> {
                audioPlaybackCallback = savedThird as PlaybackCallback
                playing = savedSecond as BooleanHolder
                audioManager = savedFirst as AudioManager
            }
            4 -> {
                audioPlaybackCallback = savedThird as PlaybackCallback
                audioManager = savedFirst as AudioManager
            }
            else -> {
                Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The callback stays registered while collecting and is removed once the block fails or is cancelled.
        try {
            when (resumeAt) {
                0, 2 -> {
                    val owner: BatteryStateCollector
                    val value: Int?
                    if (resumeAt == 2) {
                        owner = savedState as BatteryStateCollector
                        CoroutineSupport.throwOnFailure(result)
                        value = result as Int?
                    } else if (!playing.value) {
                        owner = yp
                        value = null
                    } else {
                        // Everything is spilled before label 2 because currentValue may suspend;
                        // its value then arrives as result on the next entry.
                        savedFirst = audioManager
                        savedSecond = playing
                        savedThird = audioPlaybackCallback
                        savedState = yp
                        label = 2
                        val current = PlaybackSource.INSTANCE.currentValue(this)
                        if (current === suspended) {
                            return suspended
                        }
                        owner = yp
                        value = current as Int?
                    }
                    savedFirst = audioManager
                    savedSecond = playing
                    savedThird = audioPlaybackCallback
                    savedState = null
                    label = 3
                    if (owner.state.publish(this, value) === suspended) {
                        return suspended
                    }
                }
                3 -> CoroutineSupport.throwOnFailure(result)
                else -> {
                    CoroutineSupport.throwOnFailure(result)
                    // A successful resume at label 4 throws rather than continuing; only a failure
                    // result is handled normally there.
                    throw NothingValueException(4)
                }
            }
            val updates = PlaybackSource.updates
            // The collector shares the same playing holder that the callback was built with.
            val stateCollector = StateCollector(0, yp, playing)
            savedFirst = audioManager
            savedSecond = null
            savedThird = audioPlaybackCallback
            label = 4
            ObservableState.collect(updates, stateCollector, this)
            return suspended
        } catch (e: Throwable) {
            audioManager.unregisterAudioPlaybackCallback(audioPlaybackCallback)
            throw e
        }
    }

    /**
     * Finds the settings whose address matches the connected device, then the rule for the package
     * name in argument. With a rule, it looks up the named profile, optionally waits the switch
     * delay, applies it and records activeRule. Without a rule, it waits the delay, releases the
     * last package and reverts to the fallback profile. It returns Unit early when settings,
     * fallback, a previous activeRule or the profile are missing, or when the rule is already
     * active.
     */
    private fun invokeAutoSwitch(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val service = savedState as AutoSwitchService
        var value = result
        lateinit var rule: AppRule
        lateinit var profile: CodecProfile
        lateinit var fallback: CodecProfile
        lateinit var lastRule: ActiveRule
        var delayed = false
        var stage: Int
        // Each resume branch restores what was spilled before that label and picks a stage. The
        // loop below then runs stages in sequence, so one pass can cover several stages without
        // suspending.
        when (label) {
            0 -> {
                CoroutineSupport.throwOnFailure(result)
                val deviceSettings = SettingsStore.INSTANCE.deviceSettings()
                label = 1
                value = deviceSettings.first(this)
                if (value === suspended) {
                    return suspended
                }
                stage = 1
            }
            1 -> {
                CoroutineSupport.throwOnFailure(result)
                stage = 1
            }
            2 -> {
                rule = savedFirst as AppRule
                CoroutineSupport.throwOnFailure(result)
                stage = 2
            }
            3 -> {
                delayed = flag
                profile = savedSecond as CodecProfile
                rule = savedFirst as AppRule
                CoroutineSupport.throwOnFailure(result)
                stage = 3
            }
            4 -> {
                profile = savedSecond as CodecProfile
                rule = savedFirst as AppRule
                CoroutineSupport.throwOnFailure(result)
                stage = 4
            }
            // Labels 5 to 7 share the same spilled locals, so stage is taken directly from label.
            5, 6, 7 -> {
                lastRule = savedThird as ActiveRule
                fallback = savedSecond as CodecProfile
                CoroutineSupport.throwOnFailure(result)
                stage = label
            }
            else -> {
                Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        while (true) {
            when (stage) {
                1 -> {
                    var settings: DeviceSettings? = null
                    for (candidate in value as List<*>) {
                        val address = (candidate as DeviceSettings).address
                        // The first candidate whose address equals the connected device's address
                        // wins; the device is queried again for each candidate.
                        val desiredDevice: BluetoothDevice? = service.codecManager().connectedDevice()
                        if (address == desiredDevice?.address) {
                            settings = candidate
                            break
                        }
                    }
                    if (settings == null) {
                        return unit
                    }
                    val packageName = argument as String?
                    var match: AppRule? = null
                    for (candidate in settings.appRules) {
                        if ((candidate as AppRule).packageName == packageName) {
                            match = candidate
                            break
                        }
                    }
                    if (match == null) {
                        // No rule for this app: go back to the device's fallback profile after the delay.
                        fallback = settings.fallbackProfile ?: return unit
                        lastRule = service.activeRule ?: return unit
                        val switchDelay = SettingsStore.INSTANCE.switchDelay()
                        savedFirst = null
                        savedSecond = fallback
                        savedThird = lastRule
                        label = 5
                        value = switchDelay.first(this)
                        if (value === suspended) {
                            return suspended
                        }
                        stage = 5
                    } else {
                        rule = match
                        val codecProfiles = SettingsStore.INSTANCE.codecProfiles()
                        savedFirst = rule
                        label = 2
                        value = codecProfiles.first(this)
                        if (value === suspended) {
                            return suspended
                        }
                        stage = 2
                    }
                }
                2 -> {
                    var match: CodecProfile? = null
                    for (candidate in value as Iterable<*>) {
                        if ((candidate as CodecProfile).name == rule.profileName) {
                            match = candidate
                            break
                        }
                    }
                    // The block stops if the named profile is absent or if a new ActiveRule built
                    // from the package and profile name equals the current one, so the same pair
                    // is not applied twice in a row.
                    if (match == null || service.activeRule == ActiveRule(rule.packageName, match.name)) {
                        return unit
                    }
                    profile = match
                    delayed = rule.delayed
                    // Without delay it jumps straight to stage 4 in the same pass. Otherwise it
                    // first reads the delay setting, and stage 3 sleeps.
                    if (!delayed) {
                        stage = 4
                    } else {
                        val switchDelay = SettingsStore.INSTANCE.switchDelay()
                        savedFirst = rule
                        savedSecond = profile
                        flag = delayed
                        label = 3
                        value = switchDelay.first(this)
                        if (value === suspended) {
                            return suspended
                        }
                        stage = 3
                    }
                }
                3 -> {
                    // For example, a setting of 1500 waits 1500 ms before stage 4 applies the
                    // profile.
                    val delayMillis = (value as Number).toLong()
                    savedFirst = rule
                    savedSecond = profile
                    flag = delayed
                    label = 4
                    if (CoroutineDelay.delay(delayMillis, this) === suspended) {
                        return suspended
                    }
                    stage = 4
                }
                4 -> {
                    // The profile is applied to the codec manager, then its config, and only then
                    // is activeRule updated, so an exception in either call leaves the previous
                    // rule recorded.
                    CodecApplier.applyProfile(service.codecManager(), profile)
                    service.codecManager()
                    CodecApplier.applyConfig(profile.config)
                    service.activeRule = ActiveRule(rule.packageName, profile.name)
                    return unit
                }
                5 -> {
                    val delayMillis = (value as Number).toLong()
                    savedFirst = null
                    savedSecond = fallback
                    savedThird = lastRule
                    label = 6
                    if (CoroutineDelay.delay(delayMillis, this) === suspended) {
                        return suspended
                    }
                    stage = 6
                }
                6 -> {
                    val packageName = lastRule.packageName
                    savedFirst = null
                    savedSecond = fallback
                    savedThird = lastRule
                    label = 7
                    // releaseApp may suspend. The block then resumes at label 7, which runs the
                    // else branch below.
                    if (service.releaseApp(packageName, this) === suspended) {
                        return suspended
                    }
                    stage = 7
                }
                else -> {
                    // activeRule is cleared even when the fallback equals the last rule's profile;
                    // only the apply calls are skipped in that case.
                    service.activeRule = null
                    if (fallback.name != lastRule.profileName) {
                        val tree = Logging.tree
                        tree.tag("SVC/AutoSwitch")
                        tree.debug("Reverting to fallback profile: %s", fallback.name)
                        CodecApplier.applyProfile(service.codecManager(), fallback)
                        service.codecManager()
                        CodecApplier.applyConfig(fallback.config)
                    }
                    return unit
                }
            }
        }
    }

    /**
     * Starts two CodecLoadTask jobs in the scope, differing only in their last argument (1 and 0).
     * It awaits the first, copies its items into a LinkedHashSet, then awaits the second and adds
     * its items, returning the set.
     */
    private fun invokeCodecCollector(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val m1 = argument as CodecLoader
        val scope = savedState as TaskScope?
        var value = result
        val bluetoothDeferred: DeferredValue
        when (label) {
            0 -> {
                CoroutineSupport.throwOnFailure(result)
                val context = LaunchContext.INSTANCE
                // Both jobs start before either is awaited, so they run concurrently.
                val audioDeferred: JobBase = CoroutineSupport.async(scope, context, CodecLoadTask(m1, flag, null, 1), 2)
                bluetoothDeferred = CoroutineSupport.async(scope, context, CodecLoadTask(m1, flag, null, 0), 2)
                // The scope is dropped once both jobs exist; only the second job has to survive
                // the suspension.
                savedState = null
                savedFirst = bluetoothDeferred
                label = 1
                value = audioDeferred.awaitResult(this)
                if (value === suspended) {
                    return suspended
                }
            }
            1 -> {
                bluetoothDeferred = savedFirst as DeferredJob
                CoroutineSupport.throwOnFailure(result)
            }
            // On resume after the second await, savedThird and savedSecond point to the same set,
            // so adding to target fills the returned collection.
            2 -> {
                val target = savedThird as LinkedHashSet<Any?>
                val collected = savedSecond as LinkedHashSet<Any?>
                CoroutineSupport.throwOnFailure(result)
                target.addAll(result as Collection<Any?>)
                return collected
            }
            else -> {
                Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // For example, a first result of [A, B] and a second of [B, C] yield A, B, C: the first
        // list's order, then the second's new items, with duplicates dropped.
        val collected = LinkedHashSet<Any?>(value as Collection<Any?>)
        savedState = null
        savedFirst = null
        savedSecond = collected
        savedThird = collected
        label = 2
        value = bluetoothDeferred.await(this)
        if (value === suspended) {
            return suspended
        }
        collected.addAll(value as Collection<Any?>)
        return collected
    }

    /**
     * Reads the dispatcher's counter into the IntHolder. Then, unless the ClosableScope is already
     * closed, it runs a ScopedTask with argument on that scope's context. If flag is set, it
     * finally publishes a DispatchEvent carrying argument's hash (0 when null), the stored count
     * and argument.
     */
    private fun invokeCountdown(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val s = savedState as EventDispatcher
        val f = savedThird as IntHolder
        // Label 2 means withContext has already resumed, so only the failure check and the final
        // publish remain.
        if (label != 2) {
            var value = result
            val target: IntHolder
            val e: ClosableScope
            when (label) {
                0 -> {
                    CoroutineSupport.throwOnFailure(result)
                    e = savedSecond as ClosableScope
                    val source = s.counter()
                    savedSecond = e
                    savedFirst = f
                    label = 1
                    value = source.current(this)
                    if (value === suspended) {
                        return suspended
                    }
                    target = f
                }
                1 -> {
                    target = savedFirst as IntHolder
                    e = savedSecond as ClosableScope
                    CoroutineSupport.throwOnFailure(result)
                }
                else -> {
                    Logger2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // For example, a counter value of 7L is stored as 7, and the closing event later
            // reports that number.
            target.value = (value as Number).toInt()
            savedSecond = null
            savedFirst = null
            label = 2
            // label is already 2 here, and a closed scope ends the block through throwIllegalState
            // before the task runs.
            if (e.closed.get()) {
                Logger2.throwIllegalState("This scope has already been closed.")
                return null
            }
            val switched = ContextSwitch.withContext(e.context, ScopedTask(e, argument, null), this)
            if (switched === suspended) {
                return suspended
            }
        } else {
            CoroutineSupport.throwOnFailure(result)
        }
        if (flag) {
            // The holder is read after the scoped task completes, and a null argument gives 0 as
            // the event's first value.
            s.events.tryPublish(DispatchEvent(argument?.hashCode() ?: 0, f.value, argument))
        }
        return unit
    }
}
