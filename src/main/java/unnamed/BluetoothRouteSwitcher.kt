/*
 * Applies one Bluetooth event for one device to a BluetoothCodecRepository, with the path chosen
 * by mode: 0 surfaces A2DP, 1 surfaces LE Audio, 2 handles a classic connect, and any other value
 * handles an LE Audio connect. Each path attaches the device to the repository's A2DP or LE Audio
 * side and sets transport and routeResolved. It then refreshes codec or LE Audio state. Most paths
 * compare the current device's address before and after the change, and call reloadDevice only
 * when that address moved.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jaltelin.bluetooth_codec_converter.domain.model.device.DeviceTransport

class BluetoothRouteSwitcher(
    private val mode: Byte,
    private val manager: BluetoothCodecRepository,
    private val device: BluetoothDevice
) {
    suspend operator fun invoke() {
        when (mode.toInt()) {
            0 -> switchToA2dp()
            1 -> switchToLeAudio()
            2 -> onConnected()
            else -> onLeConnected()
        }
    }

    private suspend fun switchToA2dp() {
        // The switch runs only while isLeAudioSurfaced() is true, and the LE Audio switch below
        // checks the opposite, so each switch acts only from the other route's state.
        if (!manager.isLeAudioSurfaced()) return
        ForwardingLogTree.setTag("BT/LeAudio")
        ForwardingLogTree.log("A2DP took the route %s; surfacing A2DP", device.describe())

        // The address is read before attaching so the later comparison can see whether the current
        // device changed; null before and after counts as unchanged, so no reload happens.
        val oldAddress = manager.currentDevice()?.address
        manager.a2dp.attach(device)
        manager.transport = DeviceTransport.A2DP
        manager.routeResolved = true
        manager.updateCodec(false)

        val newAddress = manager.currentDevice()?.address
        if (newAddress != oldAddress) {
            manager.reloadDevice()
        }
    }

    private suspend fun switchToLeAudio() {
        // If LE Audio is already surfaced, a repeated LE Audio event returns here and changes
        // nothing.
        if (manager.isLeAudioSurfaced()) return
        ForwardingLogTree.setTag("BT/LeAudio")
        ForwardingLogTree.log("LE Audio took the route %s; surfacing LE Audio device", device.describe())

        val oldAddress = manager.currentDevice()?.address
        manager.leAudio.attach(device)
        manager.transport = DeviceTransport.LE_AUDIO
        manager.routeResolved = true

        // Unlike the A2DP switch, this path applies state from the LE side's controller instead of
        // calling updateCodec.
        val controller = manager.leAudio.controller
        manager.applyLeAudio(controller)
        val newAddress = manager.currentDevice()?.address
        if (newAddress != oldAddress) {
            manager.reloadDevice()
        }
    }

    private suspend fun onConnected() {
        ForwardingLogTree.setTag("RX/State")
        ForwardingLogTree.log("Device connected %s", device.describe())
        manager.a2dp.attach(device)
        manager.transport = com.jaltelin.bluetooth_codec_converter.domain.model.device.DeviceTransport.A2DP
        manager.routeResolved = true
        val address = device.address
        // A null address skips saving and history, but the reset, update and reload still run; the
        // early return after them then skips the codec decision.
        if (address != null) {
            (manager.prefsHolder.store as DeviceStore).saveAddress(address)
            manager.connectionHistory.add(address)
        }
        manager.reset()
        manager.update()
        manager.reloadDevice()

        if (address == null) return

        // Look up the stored device only when it differs from the one just connected
        val lastConnected = (AppPreferences.lastDevice.state() as StateValue).value as String
        // Example: stored X and connected Y means findDevice(X) is looked up; a stored value that
        // is empty or equal to the new address gives null.
        val otherConnected = if (lastConnected.isNotEmpty() && lastConnected != address) {
            manager.a2dp.findDevice(lastConnected)
        } else {
            null
        }

        // If no other stored device is found, the ON_CONNECT policy runs for the new address;
        // otherwise resolveConflict receives both devices.
        if (otherConnected == null) {
            manager.codecPolicy.apply(address, ConnectionEvent.ON_CONNECT)
        } else {
            manager.resolveConflict(address, otherConnected)
        }
    }

    private suspend fun onLeConnected() {
        ForwardingLogTree.setTag("RX/LeState")
        ForwardingLogTree.log("LE Audio device connected %s", device.describe())

        val oldAddress = manager.currentDevice()?.address
        manager.leAudio.attach(device)

        // An active A2DP sink takes priority: the LE device stays attached, but transport,
        // routeResolved and the surfaced route are left unchanged.
        if (manager.a2dp.activeSink() != null) {
            ForwardingLogTree.setTag("BT/LeAudio")
            ForwardingLogTree.log("LE connect while an A2DP sink is active; keeping A2DP surfaced")
            return
        }

        manager.transport = DeviceTransport.LE_AUDIO
        manager.routeResolved = true
        val controller = manager.leAudio.controller
        manager.applyLeAudio(controller)

        val newAddress = manager.currentDevice()?.address
        if (newAddress == oldAddress) return
        manager.reloadDevice()
    }
}
