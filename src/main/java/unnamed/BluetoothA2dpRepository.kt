/*
 * Keeps an ordered set of A2DP devices in which the last element is treated as the active one, and
 * publishes a fresh list copy to a StateFlow after every change. Add, remove, setActiveDevice and
 * clear change the set under one mutex, and refresh reloads it from the A2DP proxy inside the
 * scope. forceCodecChange briefly clears the proxy's active device and then restores it, at most
 * once per 2 s. Both refresh and forceCodecChange do nothing until the a2dp proxy field has been
 * set.
 */
package unnamed

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class BluetoothA2dpRepository(
    codecRegistry: CodecRegistry,
    private val scope: CoroutineScope
) {

    @Volatile @JvmField var a2dp: BluetoothA2dp? = null

    /**
     * Lazily fetches the BluetoothManager system service, which may be null if the service is not
     * available.
     */
    @JvmField val connectedDevicesFlow = lazy { AppContextHolder.context.getSystemService(BluetoothManager::class.java) }

    @JvmField val activeDeviceFlow = lazy { connectedDevicesFlow.value?.adapter }

    /**
     * Insertion order matters: after every change, the active device is read back as the last
     * element.
     */
    val connectedDevices = linkedSetOf<BluetoothDevice>()
    private val mutex = Mutex()
    private val _devices = MutableStateFlow(emptyList<BluetoothDevice>())
    val devices: StateFlow<List<BluetoothDevice>> = _devices.asStateFlow()
    @Volatile var activeDevice: BluetoothDevice? = null

    /**
     * A null device changes nothing. Re-adding a device that is already present keeps its old
     * position, so with [A, B] adding A leaves B active.
     */
    suspend fun addDevice(device: BluetoothDevice?) {
        device?.let {
            mutex.lock()
            try {
                connectedDevices.add(it)
                activeDevice = connectedDevices.lastOrNull()
                _devices.value = connectedDevices.toList()
            } finally {
                mutex.unlock()
            }
        }
    }

    /**
     * Returns whether any device was present before the clear.
     */
    suspend fun clearDevices(): Boolean {
        mutex.lock()
        return try {
            val hadAny = connectedDevices.isNotEmpty()
            connectedDevices.clear()
            activeDevice = null
            _devices.value = emptyList()
            hadAny
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Matches the address string exactly and returns null when no device matches.
     */
    suspend fun findDeviceByAddress(address: String): BluetoothDevice? {
        mutex.lock()
        return try {
            connectedDevices.firstOrNull { it.address == address }
        } finally {
            mutex.unlock()
        }
    }

    fun forceCodecChange() {
        val a2dpInstance = a2dp ?: return
        val device = activeDevice ?: return

        val now = SystemClock.elapsedRealtime()
        // Calls within 2000 ms of the last accepted one are dropped. For example, after one is
        // accepted at 10000, a call at 11500 is skipped and one at 12000 goes through.
        if (now - lastForceChangeMillis < 2_000L) {
            with(AppLogs.logger) { setTag("BT/Repo");
                debug("forceCodecChange skipped (debounced)")
            }
            return
        }
        // The time is stored before the launch, so a failed attempt still blocks retries for 2 s.
        lastForceChangeMillis = now

        // The stream is dropped and routed back to the same device, so the stack starts it again
        // with the codec preference now set.
        scope.launch {
            runCatching {
                BluetoothA2dpHelper.invokeSetActiveDevice(a2dpInstance, null)
                // Leaves a 500 ms gap between clearing and restoring the active device.
                delay(500L)
                BluetoothA2dpHelper.invokeSetActiveDevice(a2dpInstance, device)
            }.exceptionOrNull()?.let {
                with(AppLogs.logger) { setTag("BT/Repo"); debug("forceCodecChange failed: %s", it) }
            }
        }
    }

    /**
     * Any exception thrown by the helper is turned into null.
     */
    fun queryActiveDevice(): BluetoothDevice? =
        runCatching { BluetoothA2dpHelper.invokeGetActiveDevice(a2dp) }.getOrElse { null }

    /** When the devices were last read from the proxy (elapsedRealtime); 0 lets the next refresh through. */
    @Volatile var lastRefreshTime: Long = 0L

    /**
     * Reads the connected devices and the active one from the A2DP proxy again. Within 2 s of the
     * last read nothing happens, as with forceCodecChange.
     */
    fun refresh() {
        val proxy = a2dp ?: return
        val now = SystemClock.elapsedRealtime()
        if (lastRefreshTime != 0L && now - lastRefreshTime < 2_000L) return
        // The time is recorded before the coroutine runs, so a second call made right after this
        // one is skipped even if the reload has not finished.
        lastRefreshTime = now
        scope.launch {
            mutex.lock()
            try {
                connectedDevices.clear()
                connectedDevices.addAll(proxy.connectedDevices)
                // Removing and re-adding the proxy's active device moves it to the end, so
                // lastOrNull selects it. If there is none, the last connected device becomes
                // active.
                queryActiveDevice()?.let { connectedDevices.remove(it); connectedDevices.add(it) }
                activeDevice = connectedDevices.lastOrNull()
                _devices.value = connectedDevices.toList()
            } finally {
                mutex.unlock()
            }
        }
    }

    suspend fun removeDevice(device: BluetoothDevice?) {
        device?.let {
            mutex.lock()
            try {
                // If the active device is removed, the previous last element takes over, and an
                // empty set gives null.
                connectedDevices.removeIf { current -> current == it }
                activeDevice = connectedDevices.lastOrNull()
                _devices.value = connectedDevices.toList()
            } finally {
                mutex.unlock()
            }
        }
    }

    suspend fun setActiveDevice(device: BluetoothDevice) {
        mutex.lock()
        try {
            // Unlike addDevice, this moves an existing device to the end, so it becomes the last
            // element.
            connectedDevices.removeIf { it == device }
            connectedDevices.add(device)
            activeDevice = device
            _devices.value = connectedDevices.toList()
        } finally {
            mutex.unlock()
        }
    }

    @Volatile private var lastForceChangeMillis: Long = 0L
}
