package unnamed

import android.bluetooth.BluetoothDevice
import com.jaltelin.bluetooth_codec_converter.domain.model.device.DeviceTransport

internal class AudioRouteTask(
    private val taskKind: Int,
    private val routeManager: BluetoothController,
    private val device: BluetoothDevice?,
) {
    suspend fun run() {
        when (taskKind) {
            0 -> {
        // Only acts while LE Audio holds the route; otherwise A2DP already is, or needs no
        // switching.
        if (!routeManager.isLeAudioActive()) return
        val logger = AppLogs.logger
        logger.tag("BT/LeAudio")
        logger.log("A2DP took the route %s; surfacing A2DP", device.describeDevice())
        val priorAddress = routeManager.activeDevice?.address
        routeManager.a2dpRepo.addDevice(device)
        routeManager.transport = DeviceTransport.A2DP
        routeManager.transportSelected = true
        routeManager.applyTransport(announceDeviceReady = false)
        // Waits for readiness only when the surfaced device actually changed, so re-selecting the
        // same device returns at once.
        if (routeManager.activeDevice?.address != priorAddress) routeManager.awaitReady()
            }

            1 -> {
        // Already on LE Audio, so there is nothing to surface.
        if (routeManager.isLeAudioActive()) return
        val logger = AppLogs.logger
        logger.tag("BT/LeAudio")
        logger.log("LE Audio took the route %s; surfacing LE Audio device", device.describeDevice())
        val priorAddress = routeManager.activeDevice?.address
        routeManager.leAudioRepo.connect(device)
        routeManager.transport = DeviceTransport.LE_AUDIO
        routeManager.transportSelected = true
        routeManager.publishLeAudioDevice(routeManager.leAudioRepo.activeDevice)
        if (routeManager.activeDevice?.address != priorAddress) routeManager.awaitReady()
            }

            2 -> {
        val logger = AppLogs.logger
        logger.tag("RX/State")
        logger.log("Device connected %s", device.describeDevice())
        routeManager.a2dpRepo.addDevice(device)
        routeManager.transport = DeviceTransport.A2DP
        routeManager.transportSelected = true
        // Without an address the device is not stored or recorded, and the preferred-device step
        // below is skipped.
        val address = device?.address
        if (address != null) {
            routeManager.manualSwitcher.addressStore.put(address)
            routeManager.switchEvents.record(address)
        }
        routeManager.propagate()
        routeManager.launchSync()
        routeManager.awaitReady()
        if (address == null) return
        val preferredId = AppSettings2.instance.preferredAddress().value
        // An empty preference, or one naming this device, means no other device to prefer; an
        // unknown preferred address also falls back to the connect event.
        val preferred = if (preferredId.isEmpty() || preferredId == address) {
            null
        } else {
            routeManager.a2dpRepo.findDeviceByAddress(preferredId)
        }
        if (preferred == null) {
            routeManager.eventHandler.handle(address, ConnectEvent.ON_CONNECT)
        } else {
            routeManager.waitForDevice(address, preferred)
        }
            }

            else -> {
        val logger = AppLogs.logger
        logger.tag("RX/LeState")
        logger.log("LE Audio device connected %s", device.describeDevice())
        val priorAddress = routeManager.activeDevice?.address
        routeManager.leAudioRepo.connect(device)
        // The LE device is connected in its repository first, but an active A2DP sink keeps the
        // transport and surfaced device unchanged.
        if (routeManager.a2dpRepo.activeDevice != null) {
            logger.tag("BT/LeAudio")
            logger.log("LE connect while an A2DP sink is active; keeping A2DP surfaced")
            return
        }
        routeManager.transport = DeviceTransport.LE_AUDIO
        routeManager.transportSelected = true
        routeManager.publishLeAudioDevice(routeManager.leAudioRepo.activeDevice)
        if (routeManager.activeDevice?.address != priorAddress) routeManager.awaitReady()
            }
        }
    }
}
