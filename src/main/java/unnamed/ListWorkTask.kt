package unnamed

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Work on a list, off the main thread. Kind 8 (before the device control sheet opens): each
 * connected headset without a saved entry gets one (address and name, as "save your device"
 * makes it), so the sheet can list it and make it the default headset.
 */
class ListWorkTask(
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val items: List<*>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            8 -> {
                val saved = AppPreferences.deviceCodecSettings.value
                val added = items.filterIsInstance<BluetoothDevice>()
                    .filter { device -> saved.none { it.mac == device.address } }
                    .map { device ->
                        val name = try { device.name } catch (e: SecurityException) { null } ?: ""
                        DeviceCodecSettings(device.address, name, null, null, 32764)
                    }
                if (added.isNotEmpty()) AppPreferences.deviceCodecSettings.value = saved + added
            }
            else -> error("ListWorkTask has no body for kind $kind")
        }
    }
}
