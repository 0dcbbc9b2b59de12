/*
 * Tracks connected LE Audio devices and picks an active one, preferring the group's lead device
 * when it is also connected. Adding, removing and clearing all change the set and the active
 * device under one mutex. Group lookups call methods from LeAudioMethods on the current profile,
 * so they only work after the profile is set. They fall back to -1 or to the given device on any
 * failure.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LeAudioSink {
    @Volatile var profile: BluetoothProfile? = null
    @Volatile var activeDevice: BluetoothDevice? = null
    val defaultLogger = lazy { LeAudioMethods.getGroupIdMethod }
    val pairingLogger = lazy { LeAudioMethods.getGroupLeadMethod }
    val connected: CopyOnWriteArraySet<BluetoothDevice> = CopyOnWriteArraySet<BluetoothDevice>()
    val mutex = Mutex()

    suspend fun addDevice(device: BluetoothDevice?) {
        device ?: return
        // Devices are dropped when the platform lacks LE Audio support; removal does not make this
        // check.
        if (!AppUtils.supportsLeAudio()) return
        mutex.withLock {
            connected.add(device)
            activeDevice = resolveLead(device)
        }
    }

    suspend fun clearDevices(): Boolean = mutex.withLock {
        val changed = connected.isNotEmpty()
        connected.clear()
        activeDevice = null
        changed
    }

    fun groupId(device: BluetoothDevice?): Int {
        val p = profile ?: return -1
        device ?: return -1
        // A thrown error or a result that is not an Int also gives -1, the same as a missing
        // profile or device.
        return try { LeAudioMethods.loader.ensureLoaded(p); val gf = LeAudioMethods.getGroupIdMethod; (gf?.invoke(p, device) as? Int) ?: -1 } catch (_: Throwable) { -1 }
    }

    suspend fun removeDevice(device: BluetoothDevice?) {
        if (device == null) return
        mutex.withLock {
            connected.removeIf { it == device }
            // The first remaining device, in insertion order, is resolved again; when none remain
            // the active device becomes null.
            activeDevice = connected.firstOrNull()?.let(::resolveLead)
        }
    }

    // Prefers the group's lead device when it is one of the connected devices.
    fun resolveLead(device: BluetoothDevice): BluetoothDevice {
        val gid = groupId(device)
        if (gid == -1) return device
        val p = profile ?: return device
        val lead = try { LeAudioMethods.loader.ensureLoaded(p); (LeAudioMethods.getGroupLeadMethod?.invoke(p, gid)) as? BluetoothDevice } catch (_: Throwable) { null }
        if (lead == null) return device
        LogFactory.logger.setTag("BT/LeAudio"); LogFactory.logger.verbose("group %d lead=%s", gid, BaseQuery.describeDevice(lead))
        // The lead is matched by address, so a lead that is not connected leaves the given device
        // active.
        return if (connected.any { it.address == lead.address }) lead else device
    }
}
