/*
 * Runs one of several suspend routines, chosen by the kind byte given at construction. The
 * receiver is cast to whatever type that routine expects, so a kind paired with the wrong receiver
 * fails with a ClassCastException. Most branches read or update AppPreferences entries: prompt
 * flags, usage snapshots, saved devices and checker toggles. Some branches switch to
 * Dispatchers.Main or go through a fragment before touching UI. invoke always ends with Unit,
 * whichever branch runs.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import com.jaltelin.bluetooth_codec_converter.services.CompanionDevicePresenceService
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment
import com.jaltelin.bluetooth_codec_converter.ui.settings.SettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Suspend bodies selected by [kind]; [receiver] is the value captured for that body.
 */
class BluetoothSuspendTask(
    private val kind: Byte,
    private val receiver: Any?
) {
    /**
     * argument is read only by kind 8, which uses it as the flow collector; every other kind
     * ignores it and works from receiver.
     */
    suspend operator fun invoke(argument: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val r = receiver as BluetoothState
                if (AppPreferences.promptCompleted.get()) return Unit
                if (AppPreferences.promptShown.get()) return Unit
                // promptShown is set before the prompt coroutine runs, so any later call returns
                // at the check above instead of showing the prompt again.
                AppPreferences.promptShown.set(true)
                withContext(Dispatchers.Main) { CodecCoroutine(0, null, r).invoke() }
            }
            1 -> {
                AppPreferences.promptPostponed.set(true)
                // Snapshots the current usage count and time together with the postponed flag, so
                // later code can compare progress since this moment.
                AppPreferences.savedUsageCount.set(AppPreferences.usageCount.get())
                val now = System.currentTimeMillis()
                AppPreferences.savedTimestamp.set(now)
            }
            2 -> {
                val known = AppPreferences.savedDevices.get()
                val devices = receiver as List<*>
                val filtered = ArrayList<BluetoothDevice>()
                for (device in devices) {
                    val d = device as BluetoothDevice
                    var skip = false
                    // Devices are matched by address alone. For example, with A saved and devices
                    // [A, B] passed in, only B passes the filter.
                    if (known.isNotEmpty()) {
                        for (item in known) {
                            if (item.address == d.address) {
                                skip = true
                                break
                            }
                        }
                    }
                    if (!skip) filtered.add(d)
                }
                // A null device name is stored as an empty string.
                val infos = filtered.map { d -> SavedDevice(d.address, d.name ?: "") }
                // When nothing new remains, the stored list is left untouched rather than
                // rewritten.
                if (infos.isEmpty()) return Unit
                // New entries are appended after the existing ones, so earlier saved devices keep
                // their order.
                val merged = known + infos
                AppPreferences.savedDevices.set(merged)
            }
            3 -> {
                val fragment = receiver as BluetoothFragment
                // Shown only when neither flag is set and the count has reached 30
                val visible = !AppPreferences.promptCompleted.get() &&
                    !AppPreferences.promptHidden.get() &&
                    AppPreferences.usageCount.get() >= 30
                // The binding can be null when the fragment's view is gone, so visibility is only
                // changed while it exists; 0 and 8 are View.VISIBLE and View.GONE.
                if (fragment.binding != null) {
                    fragment.requireBinding().promptCard.visibility = if (visible) 0 else 8
                }
            }
            4 -> {
                val service = receiver as CompanionDevicePresenceService
                // The connected state is cleared only when auto-switch is on, but Results.start
                // runs in both cases.
                if (AppPreferences.autoSwitchEnabled.get()) {
                    service.bluetoothRepository.setConnected(false)
                }
                Results.start(service.applicationContext)
            }
            5 -> {
                val holder = receiver as ScopeProvider
                // Waits for the lazy source to complete before subscribing, so collection never
                // starts early.
                holder.lazyValue.source.await()
                // The conflated buffer keeps only the newest change while the collector is busy,
                // so intermediate values can be dropped.
                val flow = holder.scope().changes().buffer(Channel.CONFLATED)
                flow.collect(ScopeCollector(holder, 5))
            }
            6 -> {
                val text = receiver as String
                AppPreferences.autoSwitchSelection.set(text)
                // An empty selection is stored but leaves autoSwitchEnabled as it was; it never
                // turns the feature off.
                if (text.isNotEmpty()) {
                    AppPreferences.autoSwitchEnabled.set(true)
                }
            }
            7 -> {
                val holder = receiver as DialogPresenter
                val model = holder.model
                val current = AppPreferences.savedDevices.value as Iterable<*>
                val addresses = current.map { (it as SavedDevice).address }
                val device = model.bt.currentDevice()
                val address = device?.address
                // Adds the current device's address only when it is present and not already saved.
                // Saved [A, B] with current C gives [A, B, C]; with current A or no device, it
                // stays [A, B].
                val list = if (address == null || addresses.contains(address)) addresses else addresses + address
                val result = model.load(list)
                withContext(Dispatchers.Main) { ResultSuspendTask(result, holder, null, 6).invoke() }
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val controller = argument as FlowCollector<BluetoothCoroutineLambda>
                val action: RefreshAction? = null
                val notice = BluetoothCoroutineLambda(action == RefreshAction.LAUNCH_INITIAL_REFRESH, CollectionUtils.empty)
                controller.emit(notice)
            }
            9 -> {
                val fragment = receiver as RestoreDialogFragment
                // If the search runs longer than 15 seconds, found is null and the status becomes
                // ERROR.
                val found = withTimeoutOrNull(15000L) { SearchSuspendTask(1, null, fragment).invoke() }
                when (found) {
                    null -> {
                        fragment.setStatus(SearchStatus.ERROR)
                    }
                    SearchResult.FOUND -> {
                        fragment.viewModel.restoredFlow.emit(true)
                        fragment.setStatus(SearchStatus.RESTORED)
                        delay(2000)
                        // After the 2 second pause the fragment may no longer be attached, so it
                        // is dismissed only if it is still added.
                        if (fragment.isAdded()) {
                            fragment.dismiss()
                        }
                    }
                    SearchResult.PENDING -> {
                        fragment.setStatus(SearchStatus.PENDING)
                    }
                    SearchResult.NOT_FOUND -> {
                        fragment.setStatus(SearchStatus.NOTHING_FOUND)
                    }
                    else -> {
                        fragment.setStatus(SearchStatus.ERROR)
                    }
                }
            }
            else -> {
                val fragment = receiver as SettingsFragment
                val first = AppPreferences.foregroundCheckerEnabled.get()
                // An enabled checker that can no longer run is switched off.
                if (first && !canRunForegroundChecker(fragment.requireContext())) {
                    AppPreferences.foregroundCheckerEnabled.reset()
                    // If auto-switch is on, the service is told to stop just this checker;
                    // otherwise the whole service is stopped.
                    if (AppPreferences.autoSwitchEnabled.get()) {
                        val intent = Intent(fragment.requireActivity(), AutoSwitchService::class.java).apply { action = "stop_foreground_checker" }
                        fragment.requireContext().startService(intent)
                    } else {
                        val context: Context = fragment.requireContext()
                        context.stopService(
                            Intent(context, AutoSwitchService::class.java).apply { action = "stop_foreground_Service" }
                        )
                    }
                    fragment.refreshPreferenceScreen()
                }
                val second = AppPreferences.sourceSampleCheckerEnabled.get()
                // The second check is skipped when that checker is off or can still run, and then
                // the screen is not refreshed a second time.
                if (!second || canRunSourceSampleChecker(fragment.requireContext())) {
                    return Unit
                }
                AppPreferences.sourceSampleCheckerEnabled.reset()
                val third = AppPreferences.autoSwitchEnabled.get()
                if (third) {
                    val intent = Intent(fragment.requireActivity(), AutoSwitchService::class.java).apply { action = "stop_source_sample_checker" }
                    fragment.requireContext().startService(intent)
                } else {
                    val context: Context = fragment.requireContext()
                    context.stopService(
                        Intent(context, AutoSwitchService::class.java).apply { action = "stop_foreground_Service" }
                    )
                }
                fragment.refreshPreferenceScreen()
                return Unit
            }
        }
        return Unit
    }

}
