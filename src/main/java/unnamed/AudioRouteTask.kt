/*
 * Applies one Bluetooth route or connection event to the codec repository, chosen by taskKind.
 * Each branch adds the device to the A2DP or LE Audio repository, sets and pins the transport,
 * then applies or publishes it. The active-device branches only act when the LE Audio state would
 * actually flip. They record the active address before making changes, so they wait for readiness
 * only when that address changed. The A2DP connect branch also feeds both switchers' address
 * stores and then picks between a preferred-device route and an on-connect switch.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jaltelin.bluetooth_codec_converter.domain.model.device.DeviceTransport
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The codec repository's answer to a route or connection change (ReceiverBase launches it):
 * 0 A2DP became active, 1 LE Audio became active, 2 an A2DP headset connected, other an LE
 * Audio headset connected.
 */
class AudioRouteTask(
    private val taskKind: Int,
    private val routeManager: BluetoothCodecRepository,
    private val device: BluetoothDevice?,
) : suspend (CoroutineScope) -> Unit {
    /** The active-device changes (kinds 0 and 1). */
    constructor(routeManager: BluetoothCodecRepository, device: BluetoothDevice?, completion: Continuation<*>?, taskKind: Int) :
        this(taskKind, routeManager, device)

    /** The connections (kinds 2 and 3). */
    constructor(device: BluetoothDevice?, routeManager: BluetoothCodecRepository, completion: Continuation<*>?, taskKind: Int) :
        this(taskKind, routeManager, device)

    /**
     * The scope is unused; all work happens in run, which suspends in awaitReady and the routing
     * calls.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (taskKind) {
            0 -> {
        if (!routeManager.isLeAudioActive()) return
        val logger = AppLogs.logger
        logger.setTag("BT/LeAudio")
        logger.info("A2DP took the route %s; surfacing A2DP", BaseQuery.describeDevice(device))
        // Read before addDevice, so the later comparison shows whether this event moved the active
        // device; if the address stays the same, awaitReady is skipped.
        val priorAddress = routeManager.getActiveDevice()?.address
        routeManager.a2dpRepo.addDevice(device)
        routeManager.transport = DeviceTransport.A2DP
        routeManager.transportPinned = true
        routeManager.applyTransport(false)
        if (routeManager.getActiveDevice()?.address != priorAddress) routeManager.awaitReady()
            }

            1 -> {
        // A repeated LE activation with LE Audio already active does nothing, mirroring the guard
        // in kind 0.
        if (routeManager.isLeAudioActive()) return
        val logger = AppLogs.logger
        logger.setTag("BT/LeAudio")
        logger.info("LE Audio took the route %s; surfacing LE Audio device", BaseQuery.describeDevice(device))
        val priorAddress = routeManager.getActiveDevice()?.address
        routeManager.leAudioRepo.addDevice(device)
        routeManager.transport = DeviceTransport.LE_AUDIO
        routeManager.transportPinned = true
        routeManager.publishLeAudioDevice(routeManager.leAudioRepo.activeDevice)
        if (routeManager.getActiveDevice()?.address != priorAddress) routeManager.awaitReady()
            }

            2 -> {
        val logger = AppLogs.logger
        logger.setTag("RX/State")
        logger.info("Device connected %s", BaseQuery.describeDevice(device))
        routeManager.a2dpRepo.addDevice(device)
        routeManager.transport = DeviceTransport.A2DP
        routeManager.transportPinned = true
        // A null device address skips both address stores, yet sync and awaitReady below still run
        // before the early return.
        val address = device?.address
        if (address != null) {
            routeManager.manualSwitcher.addressStore.add(address)
            routeManager.connectSwitcher.addressStore.add(address)
        }
        routeManager.applyTransport(false)
        routeManager.launchSync()
        routeManager.awaitReady()
        if (address == null) return
        val preferredId = AppSettings2.instance.preferredAddress().value
        // An empty preferredId, or one equal to the connecting address, gives null, so the connect
        // switcher handles the device with ON_CONNECT.
        val preferred = if (preferredId.isEmpty() || preferredId == address) {
            null
        } else {
            routeManager.a2dpRepo.findDeviceByAddress(preferredId)
        }
        // When findDeviceByAddress finds no device for a set preferredId, preferred is null and
        // this also falls back to requestSwitch.
        if (preferred == null) {
            routeManager.connectSwitcher.requestSwitch(address, ConnectEvent.ON_CONNECT)
        } else {
            routeManager.connectAndRoute(address, preferred)
        }
            }

            else -> {
        val logger = AppLogs.logger
        logger.setTag("RX/LeState")
        logger.info("LE Audio device connected %s", BaseQuery.describeDevice(device))
        val priorAddress = routeManager.getActiveDevice()?.address
        routeManager.leAudioRepo.addDevice(device)
        // The LE device has already been added to its repository, but the transport, pin and
        // published device stay unchanged while an A2DP sink is active.
        if (routeManager.a2dpRepo.activeDevice != null) {
            logger.setTag("BT/LeAudio")
            logger.info("LE connect while an A2DP sink is active; keeping A2DP surfaced")
            return
        }
        routeManager.transport = DeviceTransport.LE_AUDIO
        routeManager.transportPinned = true
        routeManager.publishLeAudioDevice(routeManager.leAudioRepo.activeDevice)
        if (routeManager.getActiveDevice()?.address != priorAddress) routeManager.awaitReady()
            }
        }
    }
}
