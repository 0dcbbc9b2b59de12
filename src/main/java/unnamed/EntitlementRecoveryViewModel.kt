package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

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

    init {
        // Each headset model the repository reports (null with none) goes to the codec database
        // submission (CoroutineBlock kind 20), which checks the contribution setting itself.
        @Suppress("UNCHECKED_CAST")
        deviceSource.deviceModel.onEach(CoroutineBlock(20, null, this) as suspend (BluetoothDeviceModel?) -> Unit)
            .launchIn(viewModelScope)
    }
}
