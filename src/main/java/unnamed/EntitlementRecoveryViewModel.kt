package unnamed

import androidx.lifecycle.ViewModel

/**
 * The home screen's view model, shared by the screens and sheets around it (graph slot 4): the
 * graph's codec repository, which screens read as deviceSource, repository or bluetoothDevice,
 * the billing holder, and the codec submission use case run when a device connects.
 */
class EntitlementRecoveryViewModel(
    @JvmField val deviceSource: BluetoothCodecRepository,
    @JvmField val billingHolder: CacheHandler,
    @JvmField val restoreUseCase: RemoteCodecRepository,
) : ViewModel() {
    @JvmField val repository: BluetoothCodecRepository = deviceSource
    @JvmField val bluetoothDevice: BluetoothCodecRepository = deviceSource
    @JvmField val state: BluetoothState = deviceSource.bluetoothState
}
