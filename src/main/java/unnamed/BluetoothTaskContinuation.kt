/*
 * Runs one of many coroutine bodies, picked by an integer kind, against a single captured object
 * that each branch casts to the type it needs. The bodies read and write AppSettings2 preferences,
 * merge Bluetooth devices into the saved profile list, update codec choices, send actions to
 * AutoSwitchService and collect or emit on flows. A kind is fixed per instance, so each instance
 * only ever runs one branch. A captured object of the wrong type for its kind throws
 * ClassCastException at the cast. Most branches return Unit, but some return a fetched value, and
 * kind 5 returns null when nothing is pending.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import com.jaltelin.bluetooth_codec_converter.BaseApplication
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import com.jaltelin.bluetooth_codec_converter.services.CompanionDevicePresenceService
import com.jaltelin.bluetooth_codec_converter.ui.apps.AppsFragment
import com.jaltelin.bluetooth_codec_converter.ui.settings.SettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Any kind outside 0 to 19 falls to the else branch, which expects the captured object to be a
 * PendingTask.
 */
class BluetoothTaskContinuation(
    private val kind: Int,
    private val captured: Any,
) : suspend (CoroutineScope) -> Any? {

    /**
     * None of the branches reads the scope argument; each works only from kind and captured.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                // Suspends until the flow emits once and returns that value; first() throws
                // NoSuchElementException if the flow completes without emitting.
                return (captured as PreferenceItem).asFlow().first()
            }
            1 -> {
                // Either flag stops the follow-up, and the fired flag is set before the switch to
                // the main dispatcher, so even a failure there will not let it run again.
                if (AppSettings2.isIdeaSubmitted.get()) return Unit
                if (AppSettings2.isIdeaPostRatingFired.get()) return Unit
                AppSettings2.isIdeaPostRatingFired.set(true)
                withContext(Dispatchers.Main, ActionLambda(1, null, captured as RatingPromptController))
                return Unit
            }
            2 -> {
                // Copies the fragment's current selection into the delay preference.
                val preference = AppSettings2.instance.delay()
                val value = (captured as DelayFragment).selectedValue
                preference.set(value)
                return Unit
            }
            3 -> {
                val fragment = captured as AppsFragment
                // The context is taken from the fragment before switching to Dispatchers.IO, so
                // the IO block gets it as a plain value.
                val context: Context = fragment.Z()
                withContext(Dispatchers.IO, BlockLambda(context, FragmentCallback(fragment, 2), null, 0))
                return Unit
            }
            4 -> {
                val settings = AppSettings2.instance
                // The four codec-related setting flows feed one array-based combining flow, which
                // is wrapped with a 100L timeout value and then collected by a collector bound to
                // the application.
                val codecTypeFlow = settings.codecType().asFlow()
                val sampleRateFlow = settings.sampleRate().asFlow()
                val bitsPerSampleFlow = settings.bitsPerSample().asFlow()
                val channelModeFlow = settings.channelMode().asFlow()
                val transform = CombineLambda(5, null)
                val flows = arrayOf(codecTypeFlow, sampleRateFlow, bitsPerSampleFlow, channelModeFlow)
                val combined = ArrayFlowLambda(8, flows, transform)
                val timeout = TimeoutLambda(0, 100L)
                val debounced = ScopedFlowLambda(timeout, combined, null)
                val application = captured as BaseApplication
                val collector = CollectorLambda(application, 0)
                val block = BlockLambda(debounced, collector, null, 12)
                // Runs the debounced collection inside its own coroutine scope
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val coroutine = r61(continuation, continuation.context)
                    kh4.W(coroutine, true, coroutine, block)
                }
                return Unit
            }
            5 -> {
                // Returning null rather than Unit lets a caller tell "no pending action" apart
                // from "action ran".
                val action = (captured as PendingActionHolder).pendingAction() ?: return null
                action()
                return Unit
            }
            6 -> {
                return (captured as AsyncSource).fetch()
            }
            7 -> {
                // Collection suspends until the events flow ends. Catching Throwable also absorbs
                // CancellationException, so the log lines below run and the function returns
                // normally even when the coroutine is cancelled.
                try {
                    val restartCollector = captured as RestartActionCollector
                    val events = restartCollector.viewModel.events
                    val collector = CollectorLambda(restartCollector, 1)
                    events.collect(collector)
                } catch (e: Throwable) {
                    // Any failure or cancellation ends the collection
                }
                val logger = dn3.a
                logger.m("restartAction")
                logger.a("Collection complete")
                logger.m("restartAction")
                logger.a("Collection Coroutine Scope Exited")
                return Unit
            }
            8 -> {
                // Keeps devices whose address matches no saved profile. For example, saved [A] and
                // devices [A, B] give newDevices [B]. Devices repeated in the input list are not
                // merged with each other.
                val savedDevices = AppSettings2.instance.savedDevices().get() as List<DeviceProfile>
                val devices = captured as List<BluetoothDevice>
                val newDevices = ArrayList<BluetoothDevice>()
                for (device in devices) {
                    if (savedDevices.isNotEmpty()) {
                        var skip = false
                        for (entry in savedDevices) {
                            if (entry.address == device.address) {
                                skip = true
                                break
                            }
                        }
                        if (skip) continue
                    }
                    newDevices.add(device)
                }
                val newProfiles = ArrayList<DeviceProfile>(newDevices.size)
                for (device in newDevices) {
                    val address = device.address
                    // A device with no name is stored with an empty name.
                    val name = device.name ?: ""
                    newProfiles.add(DeviceProfile(address, name))
                }
                // When every device was already saved, the preference is not written at all.
                if (newProfiles.isEmpty()) return Unit
                val preference = AppSettings2.instance.savedDevices()
                // New profiles are appended after the existing ones, so saved order is kept.
                val updatedProfiles = savedDevices + newProfiles
                preference.set(updatedProfiles)
                return Unit
            }
            9 -> {
                val preference = AppSettings2.instance.timeout()
                val value = (captured as TimeoutFragment).selectedValue
                preference.set(value)
                return Unit
            }
            10 -> {
                val fragment = captured as CodecSelectionFragment
                val device = fragment.viewModel.repository.connectedDevice()
                // With no connected device, both address and name fall back to empty strings.
                val address = device?.address ?: ""
                val sameDevice = fragment.viewModel.repository.connectedDevice()
                val name = sameDevice?.name ?: ""
                val codecNames = fragment.viewModel.repository.codecNames
                // A codec id missing from the name map gives an empty codec name.
                val codecName = codecNames[fragment.selectedCodec] ?: ""
                val profiles = AppSettings2.instance.savedDevices().value as List<DeviceProfile>
                var match: DeviceProfile? = null
                // Takes the first profile with the same address. If there is none, a fresh profile
                // is built from the connected device's name.
                for (item in profiles) {
                    if (item.address == address) {
                        match = item
                        break
                    }
                }
                val existing = match
                val updated = if (existing != null) {
                    // An existing profile keeps its stored name, and only its codec fields change.
                    existing.copy(codec = fragment.selectedCodec, codecName = codecName)
                } else {
                    DeviceProfile(address, name, fragment.selectedCodec, codecName)
                }
                // existing is null when nothing matched, which is the case where the updated
                // profile is new.
                val updatedProfiles = ListUtils.replaceOrAdd(profiles, existing, updated)
                AppSettings2.instance.savedDevices().set(updatedProfiles)
                return Unit
            }
            11 -> {
                val service = captured as CompanionDevicePresenceService
                // The repository is made inactive only while auto switching is on, but the refresh
                // below runs either way.
                if (AppSettings2.instance.autoSwitchEnabled().get() as Boolean) {
                    val repository = service.bluetoothRepository
                    repository.setActive(false)
                }
                val applicationContext = service.applicationContext
                AppServices.instance.refresh(applicationContext)
                return Unit
            }
            12 -> {
                val target = captured as String
                // The target is stored even when empty. Only a non-empty target also turns auto
                // switching on, and an empty one leaves the enabled flag as it was.
                AppSettings2.instance.autoSwitchTarget().set(target)
                if (target.length <= 0) return Unit
                AppSettings2.instance.autoSwitchEnabled().set(true)
                return Unit
            }
            13 -> {
                (captured as e71).collect()
                return Unit
            }
            14 -> {
                return RequestExecutor.instance.execute(captured as Request)
            }
            15 -> {
                // A flow that ends without emitting gives null here, and that yields an empty
                // list.
                val snapshot = (captured as DeviceStorage).source.asFlow().firstOrNull() as ListSnapshot?
                return if (snapshot != null) snapshot.items() else emptyList<Any>()
            }
            16 -> {
                return (captured as TaskHolder).task.run()
            }
            17 -> {
                val events = ((captured as RefreshableFragment).viewModelLazy.value as RefreshViewModel).events
                // Emits true on the view model's event flow and suspends if that flow cannot take
                // the value at once.
                events.emit(true)
                return Unit
            }
            18 -> {
                val fragment = captured as SettingsFragment
                // The foreground checker is switched off when it is enabled but its permission is
                // missing.
                if (AppSettings2.instance.foregroundCheckerEnabled().get() as Boolean &&
                    !PermissionChecks.hasForegroundCheckerPermission(fragment.Z())
                ) {
                    AppSettings2.instance.foregroundCheckerEnabled().reset()
                    // With auto switching on, the stop action goes to the service through
                    // startService. Otherwise the service is stopped outright.
                    if (AppSettings2.instance.autoSwitchEnabled().get() as Boolean) {
                        val activity = fragment.o()
                        val intent = Intent(activity, AutoSwitchService::class.java)
                        intent.setAction("stop_foreground_checker")
                        fragment.Z().startService(intent)
                    } else {
                        val context = fragment.Z()
                        val intent = Intent(context, AutoSwitchService::class.java)
                        intent.setAction("stop_foreground_Service")
                        context.stopService(intent)
                    }
                    fragment.i0()
                }
                // The source sample checker follows the same pattern. The branch ends here when
                // that checker is off or when kh4.v returns true for the context.
                if (!(AppSettings2.instance.sourceSampleCheckerEnabled().get() as Boolean) || kh4.v(fragment.Z())) {
                    return Unit
                }
                // Both checkers can be reset in one call, and then i0 runs twice.
                AppSettings2.instance.sourceSampleCheckerEnabled().reset()
                if (AppSettings2.instance.autoSwitchEnabled().get() as Boolean) {
                    val activity = fragment.o()
                    val intent = Intent(activity, AutoSwitchService::class.java)
                    intent.setAction("stop_source_sample_checker")
                    fragment.Z().startService(intent)
                } else {
                    val context = fragment.Z()
                    val intent = Intent(context, AutoSwitchService::class.java)
                    intent.setAction("stop_foreground_Service")
                    context.stopService(intent)
                }
                fragment.i0()
                return Unit
            }
            19 -> {
                AppServices.instance.refreshWithActivity(captured as fa1)
                return Unit
            }
            else -> {
                (captured as PendingTask).execute()
                return Unit
            }
        }
    }
}
