package unnamed

import android.companion.AssociationRequest
import android.companion.BluetoothDeviceFilter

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
    @JvmField val requestState = MutableState(false)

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
