package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jaltelin.bluetooth_codec_converter.ui.battery.BatteryStatsFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The battery stats screen's watchers. Kind 5 runs while the screen's view is started and then
 * runs kinds 0 to 4 side by side; each redraws the screen when its source changes: 0 the stored
 * statistics of every headset (the device list), 1 the tracked headset, 2 the connection status,
 * 3 the live battery level, 4 whether the battery service (the tracking) is on.
 */
class BatteryStatsCoroutine(
    private val fragment: BatteryStatsFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> AppPreferences.audioStats.asFlow().collect { list ->
                fragment.devices = list
                fragment.updateUi()
            }
            1 -> BluetoothUsageTracker.usageFlow.collect { fragment.updateUi() }
            2 -> fragment.getViewModel().repository.permissionState.collect { fragment.updateUi() }
            3 -> fragment.getViewModel().repository.mutableBatteryLevel.collect { fragment.updateUi() }
            4 -> AppPreferences.batteryService.asFlow().collect { enabled ->
                fragment.tracking = enabled
                fragment.updateUi()
            }
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                for (watcher in 0..4) {
                    launch { BatteryStatsCoroutine(fragment, null, watcher).invoke(this) }
                }
            }
        }
    }
}
