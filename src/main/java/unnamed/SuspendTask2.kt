/*
 * Runs the bodies of many unrelated suspend lambdas as one coroutine state machine. create builds
 * a fresh instance that keeps the same kind and captured values, and for most kinds it also stores
 * the invocation argument. invoke starts that instance at step zero, and invokeSuspend branches
 * first on kind and then on label. Before each suspending call, a branch writes its next label and
 * any locals it still needs into the spill fields, then passes the suspended marker upward if the
 * call suspends. On resume the branch reads those fields back, rethrows a failure carried in
 * result, and carries on, so an instance must be started through invoke or create before it is
 * resumed.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.InputEvent
import android.widget.Toast

import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment

import java.io.File
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger

/**
 * Body shared by several suspend lambdas: [kind] selects which one runs and [label] holds the
 * step to resume at. [first], [second] and [third] keep captured values and saved locals.
 */
@Suppress("UNCHECKED_CAST")
class `SuspendTask$2`(
    val kind: Int,
    completion: CoroutineContinuation?,
    val third: Any?
) : SuspendLambda(2, completion), BinaryFunction {
    /**
     * Starts at zero on every instance that create builds. Each suspension point writes its own
     * number here before calling out. A value that the active branch never writes reaches that
     * branch's illegal-state failure instead of any step.
     */
    var label: Int = 0
    /**
     * Most kinds receive the invocation argument here through create, and some take a captured
     * value from the constructor. Several branches also use it to hold a collector, address,
     * holder or list across a suspension. They set it to null again before a long-running call so
     * it no longer holds those references.
     */
    var first: Any? = null
    /**
     * For most kinds this holds a captured value. Kinds 3, 7 and 19 overwrite it while suspended
     * with an iterator, a ready state or an unregister action, so code that resumes those steps
     * reads it back in that role rather than as the original capture.
     */
    var second: Any? = null

    /**
     * Used for kinds whose lambda captures two values. first stays null until create, or the
     * caller, assigns the invocation argument afterwards.
     */
    constructor(second: Any?, third: Any?, completion: CoroutineContinuation?, kind: Int) : this(kind, completion, third) {
        this.second = second
    }

    /**
     * Used for kinds that capture three values, or where first is known when the object is built.
     * Kind 14, for example, builds kind 15 from the view model, the source name and the bytes.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: CoroutineContinuation?, kind: Int) : this(kind, completion, third) {
        this.first = first
        this.second = second
    }

    /**
     * Fixes kind to 1 and keeps the flow in second and the emitter in third. create later puts the
     * collector taken from the invocation argument into first.
     */
    constructor(flow: FlowSource, completion: CoroutineContinuation?, emitter: FlowEmitter) : this(1, completion, emitter) {
        this.second = flow
    }

    /**
     * Fixes kind to 16. The key goes into third, where invokeSuspend reads it. The default value
     * goes into first and is returned when no snapshot exists or the key has no value.
     */
    constructor(store: PreferenceStore, key: PreferenceKey, defaultValue: Any?, completion: CoroutineContinuation?) : this(16, completion, key) {
        this.second = store
        this.first = defaultValue
    }

    /**
     * Applies the paging event in first to the presenter in second. The nested labelled runs stand
     * in for jumps. Leaving dispatchInsert runs the insert page-store update, leaving insert runs
     * the post-insert load-state work, leaving dispatchDrop runs the drop update, leaving drop
     * runs the drop load-state swap, and leaving finish runs the shared pages-updated
     * notification. Labels 2 to 6 are the resume points of the calls on those paths.
     */
    private fun invokePagingEvent(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        run finish@{
            run drop@{
                run dispatchDrop@{
                    run insert@{
                        run dispatchInsert@{
                            when (label) {
                                0 -> {
                                    ResultUtils.throwOnFailure(result)
                                    val event = first as PagingEvent
                                    val isInsert = event is PagingInsert
                                    if (isInsert) {
                                        val insertEvent = event as PagingInsert
                                        // A REFRESH insert skips incremental page-store
                                        // processing. presentNewList receives the pages, both
                                        // placeholder counts, both state sets and the snapshot's
                                        // hint receiver, with true as the fourth argument. The
                                        // branch then goes straight to finish; label 2 resumes
                                        // there too.
                                        if (insertEvent.loadType == PagingLoadType.REFRESH) {
                                            val presenter = second as PagingPresenter
                                            val pages = insertEvent.pages
                                            val placeholdersBefore = insertEvent.placeholdersBefore
                                            val placeholdersAfter = insertEvent.placeholdersAfter
                                            val sourceStates = insertEvent.sourceStates
                                            val mediatorStates = insertEvent.mediatorStates
                                            val hintReceiver = (third as PagingSnapshot).hintReceiver
                                            label = 2
                                            if (presenter.presentNewList(pages, placeholdersBefore, placeholdersAfter, true, sourceStates, mediatorStates, hintReceiver, this) === suspended) {
                                                return suspended
                                            }
                                            return@finish
                                        }
                                    }
                                    if (isInsert) {
                                        // While the presenter reports that it is inside a get-item
                                        // call, yield once before the page store is changed.
                                        // Resuming at label 3 falls out of the when and reaches
                                        // the same insert dispatch as the path without the yield.
                                        if ((second as PagingPresenter).inGetItem.value as Boolean) {
                                            label = 3
                                            if (Suspensions.yieldTurn(this) === suspended) {
                                                return suspended
                                            }
                                        }
                                        return@dispatchInsert
                                    }
                                    if (event is PagingDrop) {
                                        // Drops follow the same yield rule as inserts. Resuming at
                                        // label 5 jumps to the drop dispatch.
                                        if ((second as PagingPresenter).inGetItem.value as Boolean) {
                                            label = 5
                                            if (Suspensions.yieldTurn(this) === suspended) {
                                                return suspended
                                            }
                                        }
                                        return@dispatchDrop
                                    }
                                    // A load-state update changes no pages, so it only sets the
                                    // source and mediator states. Any other event type does
                                    // nothing. Neither triggers the pages-updated listeners,
                                    // because the final notification covers only inserts and
                                    // drops.
                                    if (event is PagingLoadStateUpdate) {
                                        val loadStates = (second as PagingPresenter).loadStates
                                        loadStates.setLoadStates(event.source, event.mediator)
                                    }
                                    return@finish
                                }

                                1, 2 -> {
                                    ResultUtils.throwOnFailure(result)
                                    return@finish
                                }

                                3 -> ResultUtils.throwOnFailure(result)
                                4 -> {
                                    ResultUtils.throwOnFailure(result)
                                    return@insert
                                }

                                5 -> {
                                    ResultUtils.throwOnFailure(result)
                                    return@dispatchDrop
                                }

                                6 -> {
                                    ResultUtils.throwOnFailure(result)
                                    return@drop
                                }

                                else -> {
                                    // Reached for any label outside 0 to 6, for example when an
                                    // instance is resumed without having been started through
                                    // invoke.
                                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                            }
                        }
                        // Insert path: the page store turns the event into an update, and
                        // dispatchUpdate delivers it. Resuming at label 4 continues just after
                        // this block, at the load-state work.
                        val presenter = second as PagingPresenter
                        val update = presenter.pageStore.processEvent(first as PagingEvent)
                        label = 4
                        if (presenter.dispatchUpdate(update, this) === suspended) {
                            return suspended
                        }
                    }
                    val loadStates = (second as PagingPresenter).loadStates
                    val insertEvent = first as PagingInsert
                    loadStates.setLoadStates(insertEvent.sourceStates, insertEvent.mediatorStates)
                    // Reads back the combined states that were just set. A null here counts as a
                    // broken invariant and ends in the illegal-state failure further down, which
                    // also skips the listeners.
                    val combined = ((second as PagingPresenter).loadStates.stateHolder as StateFlowHolder).flow.value as CombinedStates?
                    val source = combined?.source
                    if (source != null) {
                        val prependEnded = source.prepend.endOfPaginationReached
                        val appendEnded = source.append.endOfPaginationReached
                        val loadType = insertEvent.loadType
                        // Only PREPEND or APPEND inserts reach this point, because REFRESH
                        // returned earlier. reachedEnd is true only when the insert's direction
                        // matches an end that is already reached, for example an APPEND insert
                        // while append reports endOfPaginationReached.
                        val reachedEnd = loadType == PagingLoadType.PREPEND && prependEnded || loadType == PagingLoadType.APPEND && appendEnded
                        // Stays true when the insert has no pages at all, or only pages with no
                        // items.
                        var pagesEmpty = true
                        for (page in insertEvent.pages) {
                            if ((page as PagingPage).items.isNotEmpty()) {
                                pagesEmpty = false
                                break
                            }
                        }
                        val presenter = second as PagingPresenter
                        // At a pagination end the pending-access flag is cleared without sending
                        // any hint.
                        if (reachedEnd) {
                            presenter.lastAccessedIndexUnfulfilled = false
                            return@finish
                        }
                        // If no access is pending and the insert brought items, nothing more is
                        // needed. An empty insert, or an access that is still unfulfilled,
                        // continues below.
                        if (!presenter.lastAccessedIndexUnfulfilled && !pagesEmpty) {
                            return@finish
                        }
                        if (!pagesEmpty) {
                            val pageStore = presenter.pageStore
                            // The access counts as fulfilled when lastAccessedIndex falls from
                            // placeholdersBefore up to placeholdersBefore plus dataCount, both
                            // ends included. With 10 placeholders and 20 items, for example,
                            // indexes 10 to 30 clear the flag and index 31 does not.
                            if (presenter.lastAccessedIndex >= pageStore.placeholdersBefore &&
                                presenter.lastAccessedIndex <= pageStore.placeholdersBefore + pageStore.dataCount
                            ) {
                                presenter.lastAccessedIndexUnfulfilled = false
                                return@finish
                            }
                        }
                        // Otherwise the flag stays set, and the hint receiver, if present, gets
                        // the hint that the page store computes for the same index.
                        val hintReceiver = presenter.hintReceiver
                        if (hintReceiver != null) {
                            hintReceiver.accessHint(presenter.pageStore.accessHintForIndex(presenter.lastAccessedIndex))
                        }
                        return@finish
                    }
                    Failures.illegalState("PagingDataPresenter.combinedLoadStatesCollection.stateFlow should not hold null CombinedLoadStates after Insert event.")
                    return null
                }
                // Drop path: the same update and dispatch as for inserts, resuming at label 6.
                val presenter = second as PagingPresenter
                val update = presenter.pageStore.processEvent(first as PagingEvent)
                label = 6
                if (presenter.dispatchUpdate(update, this) === suspended) {
                    return suspended
                }
            }
            val loadStates = (second as PagingPresenter).loadStates
            val loadType = (first as PagingDrop).loadType
            // Compare-and-set loop. It reads the cell, derives new states, and starts over if
            // another writer replaced the value in the meantime. Listeners are therefore called
            // only after a successful swap and with the value that was actually stored.
            val state = loadStates.mutableState as MutableStateCell
            while (true) {
                // When the cell holds no combined states, the source falls back to the idle load
                // states and the mediator to null.
                val current = state.value
                val combined = current as CombinedStates?
                val source = combined?.source ?: PagingLoadStates.IDLE
                val mediator = combined?.mediator
                // The replacement source depends on the drop's load-type ordinal. Each case copies
                // the source with its own fixed argument to copyDefault.
                val updatedSource = when (loadType.ordinal) {
                    0 -> PagingLoadStates.copyDefault(source, 6)
                    1 -> PagingLoadStates.copyDefault(source, 5)
                    2 -> PagingLoadStates.copyDefault(source, 3)
                    else -> {
                        UnreachableBranch.fail()
                        null
                    }
                }
                val newStates = CombinedStatesFactory.combine(combined, updatedSource, mediator)
                // If the derived states equal the current ones, nothing is swapped and no listener
                // runs. The pending-access flag is cleared either way.
                if (combined != newStates) {
                    if (!state.compareAndSet(current, newStates)) {
                        continue
                    }
                    for (listener in loadStates.listeners as ListenerList) {
                        (listener as UnaryFunction).invoke(newStates)
                    }
                }
                (second as PagingPresenter).lastAccessedIndexUnfulfilled = false
                break
            }
        }
        // Every insert or drop that reaches this point ends by calling each pages-updated
        // listener, and REFRESH inserts take this path as well.
        val event = first as PagingEvent
        if (event is PagingInsert || event is PagingDrop) {
            for (listener in (second as PagingPresenter).pagesUpdatedListeners as Iterable<*>) {
                (listener as NullaryFunction).invoke()
            }
        }
        return Unit
    }

    /**
     * Kind 26 reads the stored device configs and replaces the entry whose address matches the
     * connected device with whatever the function in third returns for it. It then writes the list
     * back. Any throwable from the read, the mapping or the write is caught and logged, so the
     * coroutine still completes with Unit after a failure.
     */
    private fun invokeUpdateDeviceConfig(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Unknown labels are rejected before the try, so the catch below cannot swallow them.
        if (label != 0 && label != 1 && label != 2) {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        try {
            // Label 2 resumes after the write. A failure carried in result is rethrown here and
            // then caught and logged.
            if (label == 2) {
                ResultUtils.throwOnFailure(result)
                return Unit
            }
            var loaded = result
            val address: String
            // Label 1 resumes after the read. The address comes back out of first, and result
            // holds the loaded list.
            if (label == 1) {
                address = first as String
                ResultUtils.throwOnFailure(result)
            } else {
                ResultUtils.throwOnFailure(result)
                val device: BluetoothDevice? = (second as DeviceSettingsViewModel).deviceSource.connectedDevice()
                // With no connected device the address is empty, so the lookup below matches only
                // a config stored with an empty address.
                address = device?.address ?: ""
                val preference = PreferenceRegistry.INSTANCE.deviceConfigsPreference()
                // The address is parked in first because the read may suspend, and this local
                // would not survive that.
                first = address
                label = 1
                loaded = preference.read(this)
                if (loaded === suspended) {
                    return suspended
                }
            }
            val configs = loaded as List<DeviceConfig>
            // match is null when no config has this address. The function in third is still called
            // with that null, and ListUtils.replaceItem receives null as the item to replace.
            val match = configs.firstOrNull { it.address == address }
            val updated = ListUtils.replaceItem(configs, match, (third as UnaryFunction).invoke(match) as DeviceConfig)
            val preference = PreferenceRegistry.INSTANCE.deviceConfigsPreference()
            // first is cleared before the write, because nothing after label 2 needs the address.
            first = null
            label = 2
            if ((preference as WritableStoredValue).write(this, updated) === suspended) {
                return suspended
            }
        } catch (e: Throwable) {
            // Failures are logged under the UI/Settings tag instead of propagating to the caller.
            val tree = AppLog.tree
            tree.tag("UI/Settings")
            tree.logFailure(e, "updateDeviceConfig failed")
        }
        return Unit
    }

    /**
     * Kind 27 builds a new DeviceConfig for the connected device and swaps it into the captured
     * list in second, in place of any entry with the same address. It writes that list, then runs
     * a FlowTask built from the refresher in third on the main dispatcher. Label 1 resumes after
     * the write, and label 2 after the main-thread step.
     */
    private fun invokeAddDevice(result: Any?): Any? {
        val configs = second as List<DeviceConfig>
        val viewModel = first as DeviceSettingsViewModel
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (label == 0) {
            ResultUtils.throwOnFailure(result)
            val device = viewModel.deviceSource.connectedDevice()
            // connectedDevice is queried once for the address and again for the name. Each missing
            // value becomes an empty string.
            val address = device?.address ?: ""
            val sameDevice = viewModel.deviceSource.connectedDevice()
            val name = sameDevice?.name ?: ""
            val match = configs.firstOrNull { it.address == address }
            // The new entry is built from the fixed arguments null, null and 32764 rather than
            // from a matching entry's fields, so a replaced entry keeps only its address.
            val updated = ListUtils.replaceItem(configs, match, DeviceConfig(address, name, null, null, 32764))
            val preference = PreferenceRegistry.INSTANCE.deviceConfigsPreference()
            label = 1
            if ((preference as WritableStoredValue).write(this, updated) === suspended) {
                return suspended
            }
        } else {
            // Label 1 falls through to the refresh step, and label 2 finishes. Any other label
            // fails.
            if (label != 1) {
                if (label == 2) {
                    ResultUtils.throwOnFailure(result)
                    return Unit
                }
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.throwOnFailure(result)
        }
        val task = FlowTask(4, null, third as DeviceRefresher)
        label = 2
        if (ResultUtils.withContext(MainDispatcherHolder.MAIN, task, this) === suspended) {
            return suspended
        }
        return Unit
    }

    /**
     * Builds the instance that actually runs. It carries the same kind and captured values, starts
     * at label 0, and for most kinds puts value into first. Kinds 9, 11, 14, 15, 16, 17, 18, 21,
     * 25 and 27 take first from this instance's own first and ignore value. Kinds 2, 22, 23 and 26
     * leave first null. Every kind outside 0 to 27 is rebuilt as kind 28.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        val kind = this.kind
        val third = this.third
        return when (kind) {
            0 -> {
                val task = `SuspendTask$2`(second as Context, third as AppListHolder, completion, 0)
                task.first = value
                task
            }

            1 -> {
                val task = `SuspendTask$2`(second as FlowSource, completion, third as FlowEmitter)
                task.first = value
                task
            }

            2 -> `SuspendTask$2`(second as SettingsHolder, third as SettingsRepository, completion, 2)
            3 -> {
                val task = `SuspendTask$2`(3, completion, third as ScanSession)
                task.first = value
                task
            }

            4 -> {
                val task = `SuspendTask$2`(second as JobHandle, third as ProducerBlock, completion, 4)
                task.first = value
                task
            }

            5 -> {
                val task = `SuspendTask$2`(second as Collector, third as ChannelFlowSource, completion, 5)
                task.first = value
                task
            }

            6 -> {
                val task = `SuspendTask$2`(second as DaoHost, third as DaoQuery, completion, 6)
                task.first = value
                task
            }

            7 -> {
                val task = `SuspendTask$2`(7, completion, third as DataStoreCore)
                task.first = value
                task
            }

            8 -> {
                val task = `SuspendTask$2`(second as DataStoreCore, third as BinaryFunction, completion, 8)
                task.first = value
                task
            }

            9 -> `SuspendTask$2`(first as String, second as ProfileEditor, third as String, completion, 9)
            10 -> {
                val task = `SuspendTask$2`(second as MediaSessionScanner, third as Set<*>, completion, 10)
                task.first = value
                task
            }

            11 -> `SuspendTask$2`(first as LifecycleHost, second as FlowSource, third as UnaryFunction, completion, 11)
            12 -> {
                val task = `SuspendTask$2`(second as ChannelFlowBase, third as Collector, completion, 12)
                task.first = value
                task
            }

            13 -> {
                val task = `SuspendTask$2`(second as TriFunction, third as EmitterHandle, completion, 13)
                task.first = value
                task
            }

            14 -> `SuspendTask$2`(first as HciVisualizerFragment, second as String, third as Uri, completion, 14)
            15 -> `SuspendTask$2`(first as HciViewModel, second as String, third as ByteArray, completion, 15)
            // The default value is moved from this instance's first through the dedicated
            // constructor. It lands in first again, with the store in second and the key in third.
            16 -> `SuspendTask$2`(second as PreferenceStore, third as PreferenceKey, first, completion)
            17 -> `SuspendTask$2`(first as PreferenceStore, second as PreferenceKey, third as Long, completion, 17)
            18 -> `SuspendTask$2`(first as MeasurementFacade, second as Uri, third as InputEvent, completion, 18)
            19 -> {
                val task = `SuspendTask$2`(19, completion, third as File)
                task.first = value
                task
            }

            20 -> {
                val task = `SuspendTask$2`(second as MessageChannel, third as EventSink, completion, 20)
                task.first = value
                task
            }

            // The paging kind takes its event from the captured first, not from the invocation
            // value.
            21 -> `SuspendTask$2`(first as PagingEvent, second as PagingPresenter, third as PagingSnapshot, completion, 21)
            22 -> `SuspendTask$2`(second as ResultHolder, third as SuspendSupplier, completion, 22)
            23 -> `SuspendTask$2`(second as ProfileViewModel, third as Profile, completion, 23)
            24 -> {
                val task = `SuspendTask$2`(second as String, third as RowMapper, completion, 24)
                task.first = value
                task
            }

            25 -> `SuspendTask$2`(first as ConnectionPool, second as String, third as RowMapper, completion, 25)
            26 -> `SuspendTask$2`(second as DeviceSettingsViewModel, third as UnaryFunction, completion, 26)
            27 -> `SuspendTask$2`(first as DeviceSettingsViewModel, second as List<*>, third as DeviceRefresher, completion, 27)
            else -> {
                val task = `SuspendTask$2`(second as MessageChannel, third as BinaryFunction, completion, 28)
                task.first = value
                task
            }
        }
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        // The second argument is the completion continuation, and the first reaches first through
        // create. The fresh instance starts with Unit as its result, which step 0 checks for
        // failure and otherwise ignores.
        return (create(value, completion as CoroutineContinuation) as `SuspendTask$2`).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Each kind has its own label steps. Kinds 21, 26 and 27 delegate to the private methods
        // above.
        when (kind) {
            // Kind 0 collects launchable apps, launcher activities and home activities from the
            // package manager. It drops this app's own package, keeps one entry per package, and
            // sorts the entries. The sorted list, together with the holder in third, goes to a
            // block run on the main dispatcher.
            0 -> {
                val context = second as Context
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val packageManager = context.packageManager
                        // If getInstalledPackages throws, the list is empty, and the result then
                        // comes only from the two activity queries.
                        val installedPackages: List<PackageInfo> = try {
                            // On Tiramisu and newer the PackageInfoFlags overload is used; older
                            // releases use the int-flag overload.
                            if (ListUtils.isAtLeastTiramisu()) {
                                packageManager.getInstalledPackages(PackageManager.PackageInfoFlags.of(0L))
                            } else {
                                packageManager.getInstalledPackages(0)
                            }
                        } catch (e: Throwable) {
                            emptyList()
                        }
                        val launchablePackages = ArrayList<PackageInfo>()
                        for (packageInfo in installedPackages) {
                            // Only packages that have a launch intent are kept.
                            if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                                launchablePackages.add(packageInfo)
                            }
                        }
                        val applications = ArrayList<ApplicationInfo>()
                        for (packageInfo in launchablePackages) {
                            val applicationInfo = packageInfo.applicationInfo
                            if (applicationInfo != null) {
                                applications.add(applicationInfo)
                            }
                        }
                        val applicationPairs = ArrayList<ValuePair>()
                        for (applicationInfo in applications) {
                            // Application entries are tagged false and activity entries true. The
                            // tag becomes the fourth argument of each AppEntry.
                            applicationPairs.add(ValuePair(applicationInfo, false))
                        }
                        val intent = Intent("android.intent.action.MAIN")
                        intent.addCategory("android.intent.category.LAUNCHER")
                        val launcherMatches = PackageQueries.queryActivities(packageManager, intent)
                        val launcherActivities = ArrayList<ActivityInfo>()
                        for (info in launcherMatches as Iterable<ResolveInfo>) {
                            val activityInfo = info.activityInfo
                            if (activityInfo != null) {
                                launcherActivities.add(activityInfo)
                            }
                        }
                        val launcherPairs = ArrayList<ValuePair>()
                        for (activityInfo in launcherActivities) {
                            launcherPairs.add(ValuePair(activityInfo, true))
                        }
                        val homeIntent = Intent("android.intent.action.MAIN")
                        homeIntent.addCategory("android.intent.category.HOME")
                        val homeMatches = PackageQueries.queryActivities(packageManager, homeIntent)
                        val homeActivities = ArrayList<ActivityInfo>()
                        for (info in homeMatches as Iterable<ResolveInfo>) {
                            val activityInfo = info.activityInfo
                            if (activityInfo != null) {
                                homeActivities.add(activityInfo)
                            }
                        }
                        val homePairs = ArrayList<ValuePair>()
                        for (activityInfo in homeActivities) {
                            homePairs.add(ValuePair(activityInfo, true))
                        }
                        // This order matters for removing duplicates. Launcher activities come
                        // first, then home activities, then applications, so when a package
                        // appears more than once its launcher activity wins. A package with both a
                        // launcher activity and an application entry, for example, keeps the
                        // activity.
                        val allPairs = ListOps.concat(ListOps.concat(launcherPairs, homePairs), applicationPairs)
                        val otherPairs = ArrayList<Any?>()
                        for (pair in allPairs) {
                            if (((pair as ValuePair).left as PackageItemInfo).packageName != context.packageName) {
                                otherPairs.add(pair)
                            }
                        }
                        // HashSet.add returns false for a package already seen, so every later
                        // entry with that package name is dropped.
                        val seenPackages = HashSet<String>()
                        val uniquePairs = ArrayList<Any?>()
                        for (pair in otherPairs) {
                            if (seenPackages.add(((pair as ValuePair).left as PackageItemInfo).packageName)) {
                                uniquePairs.add(pair)
                            }
                        }
                        val entries = ArrayList<AppEntry>()
                        for (pair in uniquePairs) {
                            val itemInfo = (pair as ValuePair).left as PackageItemInfo
                            val isActivity = pair.right as Boolean
                            // The display text comes from loadLabel. requireNonNull throws if the
                            // package name is null.
                            entries.add(AppEntry(itemInfo, itemInfo.loadLabel(packageManager).toString(), Objects.requireNonNull(itemInfo.packageName), isActivity))
                        }
                        val sortedEntries = ListOps.sortWith(entries, EntryComparator(1))
                        val block = SuspendBlock(third as AppListHolder, sortedEntries, null, 0)
                        // first is cleared before switching to the main dispatcher, and this
                        // branch never reads it again.
                        first = null
                        label = 1
                        if (ResultUtils.withContext(MainDispatcherHolder.MAIN, block, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Kind 1 collects the flow in second with a CollectorTask that wraps the collector
            // from first and the emitter in third. The branch completes when the collection does.
            1 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val collector = first as Collector
                        val flow = second as FlowSource
                        val task = CollectorTask(3, collector, third as FlowEmitter)
                        label = 1
                        if (flow.collect(task, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Kind 2 reads the repository's stored settings, stores the result as the holder's
            // loadedValue, and then runs a block on the main dispatcher. The holder waits in first
            // during the read, and label 2 resumes after the main-thread block.
            2 -> {
                val repository = third as SettingsRepository
                val holder = second as SettingsHolder
                val loaded: Any?
                val target: SettingsHolder
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val storedSettings = repository.storedSettings
                        first = holder
                        label = 1
                        loaded = storedSettings.read(this)
                        if (loaded === suspended) {
                            return suspended
                        }
                        target = holder
                    }

                    1 -> {
                        target = first as SettingsHolder
                        ResultUtils.throwOnFailure(result)
                        loaded = result
                    }

                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        return Unit
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                target.loadedValue = loaded
                val block = SuspendBlock(holder, repository, null, 2)
                first = null
                label = 2
                if (ResultUtils.withContext(MainDispatcherHolder.MAIN, block, this) === suspended) {
                    return suspended
                }
                return Unit
            }

            // Kind 3 fetches all items from the session's query, starts the session job, and then
            // emits each item to the collector in order. Across each emit the collector sits in
            // first and the iterator in second, so resuming at label 2 continues the same iterator
            // with the next item.
            3 -> {
                val session = third as ScanSession
                val collector: Collector
                val iterator: Iterator<*>
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        collector = first as Collector
                        val query = session.query as DeviceQuery
                        first = collector
                        label = 1
                        val loaded = query.fetchAll(this)
                        if (loaded === suspended) {
                            return suspended
                        }
                        // The job is started only after the fetch returns. The direct path and the
                        // label 1 path both do this before iterating.
                        val items = loaded as List<*>
                        (session.job as CancellableJob).start()
                        iterator = items.iterator()
                    }

                    1 -> {
                        collector = first as Collector
                        ResultUtils.throwOnFailure(result)
                        val items = result as List<*>
                        (session.job as CancellableJob).start()
                        iterator = items.iterator()
                    }

                    2 -> {
                        iterator = second as Iterator<*>
                        collector = first as Collector
                        ResultUtils.throwOnFailure(result)
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // An empty list emits nothing and completes at once.
                while (iterator.hasNext()) {
                    val item = iterator.next() as ScanItem
                    first = collector
                    second = iterator
                    label = 2
                    if (collector.emit(item, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            // Kind 4 registers a completion handler for the channel scope from first on the job in
            // second. It then runs the producer block from third in that scope.
            4 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val scope = first as ChannelScope
                        (second as JobHandle).invokeOnCompletion(CompletionHandler(scope, 6))
                        val block = third as ProducerBlock
                        label = 1
                        if (block.invoke(scope, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Kind 5 has the source in third produce a channel within the scope from first, then
            // forwards everything from that channel to the collector in second. first is cleared
            // before the forwarding suspends.
            5 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val scope = first as TaskScope
                        val collector = second as Collector
                        val channel = (third as ChannelFlowSource).produce(scope)
                        first = null
                        label = 1
                        val emitted = FlowSupport.emitAllFrom(collector, channel, true, this)
                        if (emitted === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Kind 6 runs a TransactionBlock in a deferred transaction on the connection in first
            // and returns that call's value directly. If the call suspends, the value arrives
            // later as result at label 1 and is returned unchanged. Kinds 8, 17, 24 and 25 use the
            // same pass-through shape.
            6 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val connection = first as TransactionConnection
                        val block = TransactionBlock(second as DaoHost, third as DaoQuery, null, 0)
                        label = 1
                        return connection.runTransaction(TransactionMode.DEFERRED, block, this)
                    }

                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        return result
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            // Kind 7 loads the store's state on the store's scope context. A ready state has its
            // value emitted at once. The collector then receives everything from a flow chained
            // from the state cache through several operators, one built with that ready state, and
            // combined with a finish task. A failed state rethrows its error, a closed state
            // completes with Unit, and an uninitialized or stale state ends in the illegal-state
            // failure.
            7 -> {
                val store = third as DataStoreCore
                var collector: Collector
                var state: DataState
                run emitCached@{
                    // Labels 0 and 1 both end with the loaded state in this local, whether the
                    // load returned at once or resumed.
                    val loaded: Any?
                    when (label) {
                        0 -> {
                            ResultUtils.throwOnFailure(result)
                            collector = first as Collector
                            first = collector
                            label = 1
                            loaded = ResultUtils.withContext(store.scope.scopeContext(), DataStoreTask(store, null, 2), this)
                            if (loaded === suspended) {
                                return suspended
                            }
                        }

                        1 -> {
                            collector = first as Collector
                            ResultUtils.throwOnFailure(result)
                            loaded = result
                        }

                        // Label 2 resumes after the immediate emit. It restores the ready state
                        // from second and skips ahead to building the follow-up flow.
                        2 -> {
                            state = second as ReadyState
                            collector = first as Collector
                            ResultUtils.throwOnFailure(result)
                            return@emitCached
                        }

                        3 -> {
                            ResultUtils.throwOnFailure(result)
                            return Unit
                        }

                        else -> {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    state = loaded as DataState
                    // The non-ready states are checked in a fixed order: failed, closed, stale,
                    // and then anything else unexpected. The uninitialized case is handled by the
                    // outer test.
                    if (state !is ReadyState) {
                        if (state !is UninitializedState) {
                            if (state is FailedState) {
                                throw state.error
                            }
                            if (state is ClosedState) {
                                return Unit
                            }
                            if (state is StaleState) {
                                Failures.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                                return null
                            }
                            UnreachableBranch.fail()
                            return null
                        }
                        Failures.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        return null
                    }
                    val ready = state as ReadyState
                    val value = ready.value
                    first = collector
                    second = ready
                    label = 2
                    if (collector.emit(value, this) === suspended) {
                        return suspended
                    }
                }
                val stateFlow = store.stateCache.stateFlow as MutableStateCell
                val readTask = DataStoreTask(store, null, 0)
                val readFlow = FlowOperator(stateFlow, readTask)
                val transform = FlowTransform(2, null, 1)
                val transformedFlow = FlowOperator(readFlow, transform, 2)
                val filterBlock = SuspendBlock(5, null, state)
                val filteredFlow = FlowOperator(transformedFlow, filterBlock, 1)
                val wrappedFlow = FlowWrapper(filteredFlow, 3)
                val finishTask = DataStoreFinishTask(store, null)
                val combinedFlow = FlowCombiner(5, wrappedFlow, finishTask)
                // Both spill fields are cleared before emitAll, so during that call they hold
                // neither the collector nor the state. Label 3 resumes after it.
                first = null
                second = null
                label = 3
                if (FlowEmission.emitAll(collector, combinedFlow, this) === suspended) {
                    return suspended
                }
                return Unit
            }

            // Kind 8 queues an update message on the store's write actor and awaits the message's
            // deferred. The message carries the transform from third, a fresh deferred, the last
            // known state and the caller's scope context. A ready current state is sent as a stale
            // state with the same version; other states are sent as they are.
            8 -> {
                val store = second as DataStoreCore
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val scope = first as TaskScope
                        val deferred = DeferredFactory.create()
                        val currentState = store.stateCache.currentState()
                        val lastState = if (currentState is ReadyState) StaleState(currentState.version) else currentState
                        val message = UpdateMessage(third as BinaryFunction, deferred, lastState, scope.scopeContext())
                        val actor = store.writeActor
                        val sendResult = (actor.messageQueue as MessageChannel).trySendMessage(message)
                        // A closed channel rethrows its cause, or a closed-send exception if it
                        // closed without one. Any other failed send ends in the check failure
                        // below.
                        if (sendResult is ChannelClosed) {
                            val cause = sendResult.cause
                            throw cause ?: ClosedSendException("Channel was closed normally")
                        }
                        if (sendResult !is ChannelFailed) {
                            // The counter's previous value decides whether to launch. Only the
                            // send that moves it from 0 to 1 starts the actor loop. With two
                            // messages already pending, for example, the count goes from 2 to 3
                            // and no new loop is launched.
                            if (((actor.remainingMessages as CounterBox).count as AtomicInteger).getAndIncrement() == 0) {
                                ResultUtils.launch(actor.scope as TaskScope, null, null, ActorLoopTask(13, null, actor), 3)
                            }
                            label = 1
                            // The await result is returned directly, so the update's outcome
                            // becomes this lambda's result.
                            return deferred.await(this)
                        }
                        Failures.illegalState("Check failed.")
                        return null
                    }

                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        return result
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            // Kind 9 renames the profile whose id equals third to the trimmed text in first. It
            // returns false for an empty name, or when StringMatch.matches reports another
            // profile's name equal to it. Otherwise it updates the in-memory profile state, writes
            // the list to the saved-profiles preference, and returns true.
            9 -> {
                val profileId = third as String
                val editor = second as ProfileEditor
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val newName = StringTrim.trimmed(first as String).toString()
                        // A name made only of spaces trims to empty and returns false without
                        // touching any state.
                        if (newName.length == 0) {
                            return false
                        }
                        val profiles = editor.profiles.value as List<*>
                        // The profile being renamed is skipped here, so a rename that keeps its
                        // own name is allowed.
                        for (item in profiles) {
                            val profile = item as SavedProfile
                            if (profile.id != profileId && StringMatch.matches(profile.name, newName, true)) {
                                return false
                            }
                        }
                        val renamed = ArrayList<SavedProfile>()
                        for (item in profiles) {
                            var profile = item as SavedProfile
                            if (profile.id == profileId) {
                                // Id, entries and timestamp are carried over; only the name
                                // changes.
                                profile = SavedProfile(profile.id, newName, profile.entries, profile.timestamp)
                            }
                            renamed.add(profile)
                        }
                        // The in-memory state is updated before the write. If the write throws,
                        // the state already holds the new name.
                        val profilesState = editor.profiles
                        profilesState.updateState(null, renamed)
                        val preference = ProfileRegistry.INSTANCE.savedProfilesPreference()
                        label = 1
                        if ((preference as WritableStoredValue).write(this, renamed) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return true
            }

            // Kind 10 waits 300 ms. Then, if dumping is permitted, it parses this process's media
            // session ids from a dump. The chosen sessions go to the scanner's onSessions
            // callback.
            10 -> {
                val scope = first as TaskScope
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        first = scope
                        label = 1
                        if (Suspensions.delay(300L, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                var dumped: LinkedHashSet<*>? = null
                if (DumpPermissions.canDump((second as MediaSessionScanner).context)) {
                    try {
                        // The dump is closed after parsing by use, and a throw while opening or
                        // parsing is logged under the SVC/Dump tag.
                        dumped = SessionDumper.openDump().use { dump ->
                            SessionDumper.parseSessionIds(SequenceBuilders.fromSupplier(LineSupplier(dump, 2)), android.os.Process.myPid())
                        }
                    } catch (e: Throwable) {
                        val tree = AppLog.tree
                        tree.tag("SVC/Dump")
                        tree.logProblem(e, "getMediaSessionIds failed")
                    }
                    // A permitted dump that failed or yielded null ends the branch without calling
                    // onSessions. When dumping is not permitted, dumped stays null and the code
                    // goes on with an empty set.
                    if (dumped == null) {
                        return Unit
                    }
                }
                var sessions: Collection<*> = dumped ?: emptySet<Any?>()
                val announcedSessions = third as Set<*>
                // An empty dump, or no dump, yields the announced set from third. A dump with ids
                // is used even when the announced set differs.
                if (sessions.isEmpty()) {
                    sessions = announcedSessions
                }
                // Checks for cancellation after the delay and the dump, before logging and the
                // callback run.
                ResultUtils.ensureActive(scope.scopeContext())
                val announced = third as Set<*>
                val summary = "dump=" + dumped + " announced=" + announced
                // Logs only when the summary differs from the last one stored, so repeated
                // identical scans log once.
                if (summary != (second as MediaSessionScanner).lastSummary) {
                    (second as MediaSessionScanner).lastSummary = summary
                    val tree = AppLog.tree
                    tree.tag("EQ")
                    tree.logMessage("Sessions found: %s", summary)
                }
                (second as MediaSessionScanner).onSessions.invoke(sessions)
                return Unit
            }

            // Kind 11 hands LifecycleRepeat.repeatOnState the host from first, the STARTED state,
            // and a LifecycleTask built from the flow in second and the function in third. The
            // branch finishes when that call returns.
            11 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val host = first as LifecycleHost
                        val state = LifecycleState.STARTED
                        val task = LifecycleTask(second as FlowSource, third as UnaryFunction, null, 1)
                        label = 1
                        if (LifecycleRepeat.repeatOnState(host, state, task, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Kind 12 collects the channel flow in second into the collector in third within the
            // scope from first. first is cleared before the call suspends.
            12 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val scope = first as TaskScope
                        val flow = second as ChannelFlowBase
                        val collector = third as Collector
                        first = null
                        label = 1
                        if (flow.collectTo(scope, collector, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Kind 13 calls the three-argument function in second with the emitter in third and
            // the invocation value from first. Its result is discarded, and the branch returns
            // Unit.
            13 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val value = first
                        val function = second as TriFunction
                        val emitter = third as EmitterHandle
                        label = 1
                        if (function.call(emitter, value, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Kind 14 reads the Uri in third on the IO dispatcher through an IoTask. Non-empty
            // bytes start kind 15 in the HCI view model's scope, with the source name from second.
            // Null or empty bytes show the import-failed toast instead.
            14 -> {
                val fragment = first as HciVisualizerFragment
                val loaded: Any?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val readTask = IoTask(fragment, third as Uri, null, 8)
                        label = 1
                        loaded = ResultUtils.withContext(IoDispatcher.INSTANCE, readTask, this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        loaded = result
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val bytes = loaded as ByteArray?
                if (bytes != null && bytes.size != 0) {
                    val viewModel = fragment.hciViewModel()
                    val sourceName = second as String
                    // Kind 15 is launched rather than awaited, so this branch returns Unit while
                    // parsing carries on in the view model's scope.
                    ResultUtils.launch(ViewModelScopes.scopeOf(viewModel), null, null, `SuspendTask$2`(viewModel, sourceName, bytes, null, 15), 3)
                } else {
                    Toast.makeText(fragment.Z(), R.string.hci_import_failed, 0).show()
                }
                return Unit
            }

            // Kind 15 cancels any previous parse job, resets the parsing flag and the UI state to
            // loading, clears old results, and parses the bytes on the IO dispatcher. A parse
            // error clears the current capture and shows an import error state. Success records
            // the source name and applies the records, then refreshes filters and stats.
            15 -> {
                val parsed: Any?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val viewModel = first as HciViewModel
                        viewModel.parseJob?.cancel(null)
                        viewModel.parseJob = null
                        // These resets happen before the switch to IO, so observers see loading
                        // for the whole parse.
                        viewModel.isParsing.updateState(null, false)
                        viewModel.uiState.updateState(null, LoadingUiState.INSTANCE)
                        viewModel.clearResults()
                        val parseBlock = SuspendBlock(third as ByteArray, viewModel, null, 14)
                        label = 1
                        parsed = ResultUtils.withContext(IoDispatcher.INSTANCE, parseBlock, this)
                        if (parsed === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        parsed = result
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val parseResult = parsed as ParseResult
                val viewModel = first as HciViewModel
                if (parseResult.error != null) {
                    viewModel.currentCapture = null
                    viewModel.hasCapture.updateState(null, false)
                    viewModel.uiState.updateState(null, ErrorUiState(HciError.IMPORT_FAILED))
                } else {
                    viewModel.hasCapture.updateState(null, true)
                    viewModel.sourceName = second as String
                    viewModel.applyCapture(parseResult.records)
                    viewModel.refreshFilters()
                    viewModel.refreshStats()
                }
                return Unit
            }

            // Kind 16 takes the first snapshot from the data store's data flow and returns the
            // value under the key in third. A null snapshot or a missing value returns the default
            // held in first, so a key that was never written yields the default.
            16 -> {
                val loaded: Any?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val data = (second as PreferenceStore).dataStore.data()
                        label = 1
                        loaded = FlowTerminals.firstOrNull(data, this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        loaded = result
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val snapshot = loaded as PreferenceSnapshot?
                if (snapshot != null) {
                    val value = snapshot.get(third as PreferenceKey)
                    if (value != null) {
                        return value
                    }
                }
                return first
            }

            // Kind 17 edits the data store of the store in first with an IoTask that holds the key
            // from second and the Long from third. It returns the edit's result directly.
            17 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val dataStore = (first as PreferenceStore).dataStore
                        val writeTask = IoTask(second as PreferenceKey, third as Long, null, 9)
                        label = 1
                        return CommonHelpers.editStore(dataStore, writeTask, this)
                    }

                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        return result
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            // Kind 18 registers the Uri in second, together with the InputEvent in third, on the
            // facade's manager. It completes with Unit once the registration resumes.
            18 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val manager = (first as MeasurementFacade).manager
                        val uri = second as Uri
                        val inputEvent = third as InputEvent
                        label = 1
                        if (manager.registerSource(uri, inputEvent, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Kind 19 watches the parent directory of the file in third through a shared observer
            // and reaches the producer from first through a callback. It sends one Unit right
            // away, then hands awaitClose a dispose action built from the unregister action for
            // this registration.
            19 -> {
                val producer: ProducerHandle
                val unregister: UnregisterAction
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        producer = first as ProducerHandle
                        val file = third as File
                        val callback = CallbackTask(10, file, producer)
                        val parentFile = file.parentFile
                        // The canonical path is the key of the shared observer map, so two paths
                        // that name the same directory share one observer.
                        val path = parentFile.canonicalFile.path
                        // Map and callback-list changes happen under the shared lock. The observer
                        // starts watching only when its first callback is added, so a second file
                        // in the same directory reuses the observer that is already running.
                        synchronized(DirectoryObserver.LOCK) {
                            val observers = DirectoryObserver.OBSERVERS
                            var existing = observers[path]
                            if (existing == null) {
                                existing = DirectoryObserver(Objects.requireNonNull(path))
                                observers[path] = existing
                            }
                            val observer = existing as DirectoryObserver
                            observer.callbacks.add(callback)
                            if (observer.callbacks.size == 1) {
                                observer.startWatching()
                            }
                        }
                        // Built from the same path and callback used for registration. It is kept
                        // in second, and the producer in first, because the send below may
                        // suspend.
                        unregister = UnregisterAction(1, path, callback)
                        first = producer
                        second = unregister
                        label = 1
                        if (producer.channel.sendValue(this, Unit) === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        unregister = second as UnregisterAction
                        producer = first as ProducerHandle
                        ResultUtils.throwOnFailure(result)
                    }

                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        return Unit
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Both spill fields are cleared before the wait, and label 2 resumes after it.
                val dispose = DisposeAction(unregister, 5)
                first = null
                second = null
                label = 2
                if (ChannelSupport.awaitClose(producer, dispose, this) === suspended) {
                    return suspended
                }
                return Unit
            }

            // Kind 20 turns the message channel in second into a flow and collects it with a
            // CollectorTask that holds the event sink from third and the scope from first.
            20 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val scope = first as TaskScope
                        val flow = FlowSupport.receiveAsFlow(second as MessageChannel)
                        val task = CollectorTask(9, third as EventSink, scope)
                        label = 1
                        if (flow.collect(task, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            21 -> return invokePagingEvent(result)
            22 -> {
                val loaded: Any?
                val holder: ResultHolder
                // Kind 22 stores whatever the supplier in third returns into the holder from
                // second. The holder waits in first because the supplier may suspend.
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        holder = second as ResultHolder
                        val supplier = third as SuspendSupplier
                        first = holder
                        label = 1
                        loaded = supplier.get(this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        holder = first as ResultHolder
                        ResultUtils.throwOnFailure(result)
                        loaded = result
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                holder.value = loaded
                return Unit
            }

            // Kind 23 reads the stored profiles and removes the one whose id matches the Profile
            // in third. It writes the remaining list, asks the view model to remove that profile,
            // and finally runs a ProfileTask with the remaining list on the main dispatcher. The
            // remaining list rides in first across the write at label 2 and the removal at label
            // 3, so each resume point can continue to the next step.
            23 -> {
                val viewModel = second as ProfileViewModel
                val profileId = (third as Profile).id
                var remaining: List<*>
                run removeData@{
                    run saveList@{
                        val loaded: Any?
                        when (label) {
                            0 -> {
                                ResultUtils.throwOnFailure(result)
                                val preference = PreferenceRegistry.INSTANCE.profilesPreference()
                                label = 1
                                loaded = preference.read(this)
                                if (loaded === suspended) {
                                    return suspended
                                }
                            }

                            1 -> {
                                ResultUtils.throwOnFailure(result)
                                loaded = result
                            }

                            2 -> {
                                remaining = first as List<*>
                                ResultUtils.throwOnFailure(result)
                                return@saveList
                            }

                            3 -> {
                                remaining = first as List<*>
                                ResultUtils.throwOnFailure(result)
                                return@removeData
                            }

                            4 -> {
                                ResultUtils.throwOnFailure(result)
                                return Unit
                            }

                            else -> {
                                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                        }
                        val profiles = loaded as List<Profile>
                        val match = profiles.firstOrNull { it.id == profileId }
                        // With no matching id, match is null, and ListUtils.replaceItem receives
                        // null both as the item to replace and as the replacement.
                        remaining = ListUtils.replaceItem(profiles, match, null)
                        val preference = PreferenceRegistry.INSTANCE.profilesPreference()
                        first = remaining
                        label = 2
                        if ((preference as WritableStoredValue).write(this, remaining) === suspended) {
                            return suspended
                        }
                    }
                    first = remaining
                    label = 3
                    if (viewModel.removeProfile(profileId, this) === suspended) {
                        return suspended
                    }
                }
                val task = ProfileTask(viewModel, remaining, null, 1)
                first = null
                label = 4
                if (ResultUtils.withContext(MainDispatcherHolder.MAIN, task, this) === suspended) {
                    return suspended
                }
                return Unit
            }

            // Kind 24 prepares the SQL from second on the connection in first and applies the row
            // mapper from third through a StatementBlock. It returns that call's value directly.
            24 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val connection: ConnectionSource = first as TransactionConnection
                        val sql = second as String
                        val mapper = third as RowMapper
                        val block = StatementBlock(mapper, 2)
                        label = 1
                        return connection.usePrepared(sql, block, this)
                    }

                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        return result
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            // Kind 25 runs a kind 24 instance for the same SQL and mapper inside a connection from
            // the pool in first. The pool call's value passes straight through.
            25 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val pool = first as ConnectionPool
                        val task = `SuspendTask$2`(second as String, third as RowMapper, null, 24)
                        label = 1
                        return pool.useConnection(true, task, this)
                    }

                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        return result
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            26 -> return invokeUpdateDeviceConfig(result)
            27 -> return invokeAddDevice(result)
            else -> {
                // Kind 28, and any kind not listed, wraps the scope from first and the channel
                // from second into a ChannelScope. It then runs the function in third with it.
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val scope = first as TaskScope
                        val channelScope = ChannelScope(scope, second as MessageChannel)
                        val block = third as BinaryFunction
                        label = 1
                        if (block.invoke(channelScope, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
        }
    }
}
