package unnamed

import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothDevice
import android.companion.AssociationRequest
import android.companion.BluetoothDeviceFilter
import kotlinx.coroutines.flow.StateFlow

/**
 * The Bluetooth side of the main screen around the codec repository (repository, also read as
 * adapter): where the app stands with the headset (permissionState, the repository's connection
 * status), whether the headset is paired (pairedState) and a companion-association request
 * waiting for SharedActivity (requestState).
 */
class BluetoothState(@JvmField val repository: BluetoothCodecRepository) {
    @JvmField val adapter: BluetoothCodecRepository = repository
    @JvmField val permissionState: MutableState = repository.permissionState
    @JvmField val pairedState = MutableState(false)
    /** The pair button's request; the same flag as the repository's bond request, which SharedActivity collects (controller.status). */
    @JvmField val requestState: MutableState = repository.status

    /** The repository itself, read for its status flow (connectionState.statusFlow). */
    @JvmField val connectionState: BluetoothCodecRepository = repository
    /** A codec change waits for the headset to be bonded: the home screen then offers pairing it. */
    @JvmField val deviceInfoState: MutableState = repository.status
    /** The headset with its codec state (BluetoothDeviceModel), null with none. */
    @JvmField val configState: MutableState = repository.mutableDeviceModel
    /** The connection status (ConnectionStatus), paired on the home screen with the headset to pair. */
    @JvmField val bondedState: MutableState = repository.permissionState
    /** The media volume the device card shows. */
    @JvmField val volumeState = VolumeState()
    /**
     * The headsets the A2DP profile has connected (each bonded), as the home screen's device
     * switch sheet and device control list them (also read as bondedDevices).
     */
    @JvmField val connectedDevices: StateFlow<List<BluetoothDevice>> = repository.a2dpRepo.devices
    @JvmField val bondedDevices: StateFlow<List<BluetoothDevice>> = connectedDevices
    /** The codec names by codec type the headset and phone support. */
    @JvmField val codecNames: LinkedHashMap<Int, String> = repository.capabilities
    /** The codec config the headset reported last; the repository keeps its current config here. */
    @JvmField var currentConfig: BluetoothCodecConfig? = null
    /** The codec change controller of the repository (set by the repository once it is built). */
    lateinit var codecController: CodecChangeController

    val codecConfig: BluetoothCodecConfig? get() = currentConfig

    fun getDevice(): BluetoothDevice? = repository.getActiveDevice()

    fun isLeAudioActive(): Boolean = repository.isLeAudioActive()

    /** Registers the repository's receivers and profile proxies; with them the status follows the stack. */
    fun register() {
        repository.registerReceivers()
        pairedState.value = BondChecker.isBonded(repository.getActiveDevice())
    }

    /** The association request for the active headset (by its address), or any Bluetooth device. */
    fun getRequest(): AssociationRequest {
        val filter = BluetoothDeviceFilter.Builder()
        repository.getActiveDevice()?.address?.let { filter.setAddress(it) }
        return AssociationRequest.Builder().addDeviceFilter(filter.build()).setSingleDevice(true).build()
    }
}
