package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The main screen's view model, shared by SharedActivity and the home screen: the graph's codec
 * repository (controller), the Bluetooth state around it (state) and the activity's event flows.
 */
class BluetoothViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField val controller: BluetoothCodecRepository =
        ((application as ComponentOwner).component() as AppComponent).codecRepositoryProvider.get() as BluetoothCodecRepository
    @JvmField val state: BluetoothState = controller.bluetoothState

    /** True while a runtime-permission request waits; SharedActivity clears it on a grant. */
    @JvmField val permissionState = MutableState(false)
    /** Permission results SharedActivity answers (true: granted). */
    @JvmField val uiEvents = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /** Update checks finished: SharedActivity refreshes its banner. */
    @JvmField val updates = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    @JvmField val updateFlag = updates
    @JvmField val reloadFlag = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    @JvmField val notifications = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /** The hash of the TAG of the service that waits for a permission (request 109), 0 for none. */
    @JvmField var pendingServiceTag = 0
}
