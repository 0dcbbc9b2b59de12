/*
 * Runs one suspending body chosen by the integer kind. The five constructor arguments and the run
 * input are cast to whatever that branch expects, so a wrongly typed argument fails with a
 * ClassCastException only when run is called. Most branches read or write state outside the
 * instance, such as the automation setting, the widget's static selected profile name and the
 * billing flow. Every log call sets a tag on LogContext first. Only the step-fold branch returns a
 * meaningful value; the others return Unit.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.jaltelin.bluetooth_codec_converter.widget.list.ProfileListWidget

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** Suspending bodies selected by [kind]: 0 = purchase acknowledgement, 1 = connection watchdog,
 *  2 = step fold, 3 = profile selection, 4 = entry filter, 5 = widget apply,
 *  anything else = lifecycle-bound block. */
class CoroutineStateMachine(
    private val kind: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val fifthArg: Any?,
) {
    // [input] is the value the body is invoked with (a scope, a triple, a pair or the fold seed).
    suspend fun run(input: Any?): Any? = when (kind) {
        // The input is ignored here; both arguments are cast without a type check.
        0 -> runPurchaseAcknowledge(firstArg as List<PurchaseInfo>,
            secondArg as PurchaseBillingManager)
        // The input is a fresh snapshot of enabled, status and connected, while the two flows are
        // read again after the debounce.
        1 -> runBluetoothWatchdog(
            firstArg as BooleanHolder,
            input as Triple<Boolean, ConnectionStatus, Boolean>,
            secondArg as StateFlow<ConnectionStatus>,
            thirdArg as StateFlow<Boolean>,
            fourthArg as Any,
            fifthArg as () -> Unit,
        )
        // The input is the seed of the fold, and the folded value becomes the return value of run.
        2 -> runQaChecks(firstArg as List<QaCheckResult>, secondArg as ArrayList<suspend () -> Unit>, input)
        3 -> runResolveProfile(firstArg as EqualizerViewModel, input as Pair<String?, String?>)
        4 -> runOptionalProfiles(
            firstArg as ArrayList<ProfileEntry>,
            secondArg as ProfileFilter,
            thirdArg as (ArrayList<ProfileEntry>) -> Unit,
        )
        5 -> runWidgetApply(
            input as CoroutineScope,
            firstArg as ProfileListWidget,
            secondArg as ProfileCodecSettings,
            thirdArg as Context,
            fourthArg as BroadcastReceiver.PendingResult,
        )
        else -> runLifecycleCollect(
            firstArg as Lifecycle,
            secondArg as Lifecycle.State,
            thirdArg as CoroutineScope,
            fourthArg as suspend CoroutineScope.() -> Unit,
        )
    }

    /** Acknowledges purchased but unacknowledged premium purchases, then publishes
     *  the list of premium purchases. */
    private suspend fun runPurchaseAcknowledge(states: List<PurchaseInfo>, mgr: PurchaseBillingManager) {
        // Only this filtered list is emitted at the end, so purchases without the premium id never
        // reach billingState.
        val premiumIds: List<PurchaseInfo> =
            states.filter { "premium_upgrade" in it.productIds }
        for (purchase in premiumIds) {
            // Purchases in any state other than 1 are still emitted but are never acknowledged or
            // saved.
            if (purchase.purchaseState == 1) {
                // A missing "acknowledged" key defaults to true, so such a purchase counts as
                // already acknowledged and is skipped.
                if (!purchase.json.optBoolean("acknowledged", true)) {
                    // The "token" field is preferred, and "purchaseToken" is used only when
                    // "token" is absent.
                    val token = purchase.json.optString("token",
                        purchase.json.optString("purchaseToken"))
                    // The product ids are saved only when acknowledgement reports true; a failed
                    // acknowledgement leaves the store untouched.
                    if (mgr.acknowledgePurchase(token)) {
                        mgr.purchaseStore.save(purchase.productIds)
                    }
                }
            }
        }
        // The emit runs after the loop whatever each acknowledgement returned.
        mgr.billingState.emit(premiumIds)
    }

    /** Stops the owner when no device is connected, after a debounce and only
     *  while the setting is enabled. */
    private suspend fun runBluetoothWatchdog(
        holder: BooleanHolder,
        snapshot: Triple<Boolean, ConnectionStatus, Boolean>,
        statusFlow: StateFlow<ConnectionStatus>,
        connectedFlow: StateFlow<Boolean>,
        owner: Any,
        onStop: () -> Unit,
    ) {
        val (enabled, status, connected) = snapshot
        // This returns early when a stop already happened, the setting is off, a device is
        // connected, or the status is not one of the two no-device values. For example,
        // enabled=true, NO_BLUETOOTH, connected=false and holder=false goes on to the delay.
        if (holder.value ||
            !enabled ||
            (status != ConnectionStatus.NO_DEVICES &&
                status != ConnectionStatus.NO_BLUETOOTH) ||
            connected
        ) {
            return
        }
        // 5-second debounce before the state is checked again.
        delay(5000L)
        // After the delay, the global setting and the live flows are checked instead of the
        // snapshot, so a device that connects during the 5 s prevents the stop.
        if (AppSettings.isAutomationAppEnabled.value) {
            val currentStatus = statusFlow.value
            if ((currentStatus == ConnectionStatus.NO_DEVICES ||
                    currentStatus == ConnectionStatus.NO_BLUETOOTH) &&
                !connectedFlow.value
            ) {
                // The holder is set before onStop, so later snapshots return at the first check
                // and the owner is stopped at most once per holder.
                holder.value = true
                LogContext.setTag("APP")
                LogContext.info("only-run-while-connected: no device after debounce; stopping %s", owner.javaClass.simpleName)
                onStop.invoke()
            }
        }
    }

    /** Runs every step that accepts the current value, records a cleanup for it and
     *  passes its result on to the next step; returns the final value. */
    private suspend fun runQaChecks(
        steps: List<QaCheckResult>,
        cleanups: ArrayList<suspend () -> Unit>,
        initial: Any?,
    ): Any? {
        var current = initial
        for (step in steps) {
            // A step is tested against the value produced by the previous applied step, and a
            // rejected step adds no cleanup.
            if (step.shouldApply(current)) {
                // The cleanup is recorded before migrate runs, so it is already listed if migrate
                // throws.
                cleanups.add { step.cleanUp() }
                current = step.handler.migrate(
                    PreferencesView(step.preferences.value as SharedPreferences, step.keys),
                    current,
                )
            }
        }
        return current
    }

    /** Clears the selection when no id is given, updates the name when the same
     *  profile is selected again, otherwise switches to the new profile. */
    private suspend fun runResolveProfile(vm: EqualizerViewModel, selection: Pair<String?, String?>) {
        val (profileId, profileName) = selection
        // A null id clears state only when a selection exists; otherwise nothing happens.
        if (profileId == null) {
            if (vm.hasSelection) {
                vm.currentProfileId = null
                vm.clearProfile()
                vm.refresh()
            }
            return
        }
        vm.hasSelection = true
        // The preferences are loaded before the id comparison, so a first selection reads loaded
        // data.
        if (!vm.preferences.isLoaded) {
            vm.load()
        }
        // Reselecting the current id only changes the displayed name and does not apply the
        // profile again.
        if (vm.currentProfileId == profileId) {
            vm.uiState.update { it.copy(profileName = profileName) }
            return
        }
        // The pending entry for this id is removed under the shared mutex, and the result of
        // remove is passed to applyProfile.
        val fresh = vm.mutex.withLock { vm.pendingIds.remove(profileId) }
        // The id is recorded before applyProfile runs, so the same id arriving while it applies
        // takes the rename-only branch.
        vm.currentProfileId = profileId
        vm.applyProfile(profileId, profileName, fresh)
    }

    /** Collects the entries whose check fails, then reports back on the main thread. */
    private suspend fun runOptionalProfiles(
        entries: ArrayList<ProfileEntry>,
        filter: ProfileFilter,
        onDone: (ArrayList<ProfileEntry>) -> Unit,
    ) {
        for (entry in entries) {
            // An entry whose check() returns null is skipped and never excluded.
            val check = entry.check() ?: continue
            if (!check.isSatisfied()) {
                filter.excluded.add(entry)
            }
        }
        // onDone gets the full, unfiltered list; the excluded entries are collected only in
        // filter.excluded.
        withContext(Dispatchers.Main) { onDone(entries) }
    }

    /** Applies the profile chosen in the widget, reports failures on the main thread,
     *  then refreshes the widget and finishes the broadcast. */
    private suspend fun runWidgetApply(
        scope: CoroutineScope,
        widget: ProfileListWidget,
        settings: ProfileCodecSettings,
        context: Context,
        pendingResult: BroadcastReceiver.PendingResult,
    ) {
        try {
            // A null device takes the first error branch. The branches are tested in order: no
            // device, LE Audio, no active device, and otherwise apply.
            val device: BluetoothDevice? = widget.waitForDevice(1500L)
            if (device == null) {
                LogContext.setTag("UTIL")
                LogContext.error("Widget apply failed: no Bluetooth device")
                // The message is shown in a separate coroutine that is not awaited, so the finally
                // block may run before it appears.
                scope.launch(Dispatchers.Main) { WidgetMessages.showNoDevice(context) }
            } else if (widget.bluetoothRepository().isLeAudio()) {
                LogContext.setTag("UTIL")
                LogContext.info("Widget: active device is LE Audio; profile not applicable")
                scope.launch(Dispatchers.Main) { WidgetMessages.showLeAudio(context) }
            } else if (widget.bluetoothRepository().activeDevice() == null) {
                LogContext.setTag("UTIL")
                LogContext.error("Widget apply failed: no Bluetooth device")
                scope.launch(Dispatchers.Main) { WidgetMessages.showNoActiveDevice(context) }
            } else {
                // The profile is applied to the repository first, then its codec settings.
                CodecProfiles.applyProfile(widget.bluetoothRepository(), settings)
                widget.bluetoothRepository()
                CodecProfiles.applyCodecSettings(settings.codecSettings)
                LogContext.setTag("UTIL")
                // The profile name is logged only after passing through hashDeviceName.
                LogContext.info("Widget applied profile %s",
                    ResolverUtil.hashDeviceName(settings.name))
            }
        } catch (t: Throwable) {
            // Any throwable is logged and not rethrown, so the widget refresh below still takes
            // place.
            LogContext.setTag("UTIL")
            LogContext.error(t, "Widget apply profile crashed")
        } finally {
            // This runs on every path: the selection is cleared, and after 600 ms the list is
            // refreshed. The pending broadcast is finished last, once the refresh is requested.
            ProfileListWidget.selectedProfileName = null
            delay(600L)
            ProfileListWidget.notifyListChanged(context)
            pendingResult.finish()
        }
    }

    /** Runs [block] in [scope] whenever [lifecycle] reaches [state], cancels it when the
     *  lifecycle drops below, and returns once the lifecycle is destroyed. */
    private suspend fun runLifecycleCollect(
        lifecycle: Lifecycle,
        state: Lifecycle.State,
        scope: CoroutineScope,
        block: suspend CoroutineScope.() -> Unit,
    ) {
        // An already destroyed lifecycle returns at once without registering an observer.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        var launchedJob: Job? = null
        var observer: LifecycleEventObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                val startWorkEvent = Lifecycle.Event.upTo(state)
                // For example, STARTED gives ON_START as the start event and ON_STOP as the cancel
                // event.
                val cancelWorkEvent = Lifecycle.Event.downFrom(state)
                // The mutex makes a newly launched block wait until any earlier block has left the
                // lock.
                val mutex = Mutex()
                val newObserver = LifecycleEventObserver { _, event ->
                    if (event == startWorkEvent) {
                        // The return skips the cancel and destroy checks for the start event.
                        launchedJob = scope.launch { mutex.withLock { block() } }
                        return@LifecycleEventObserver
                    }
                    if (event == cancelWorkEvent) {
                        launchedJob?.cancel()
                        launchedJob = null
                    }
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Resuming on ON_DESTROY ends the suspension, and the finally block then
                        // removes the observer.
                        cont.resume(Unit)
                    }
                }
                observer = newObserver
                lifecycle.addObserver(newObserver)
            }
        } finally {
            // This also runs when the caller is cancelled, so the launched block is cancelled and
            // the observer is removed.
            launchedJob?.cancel()
            observer?.let { lifecycle.removeObserver(it) }
        }
    }
}
