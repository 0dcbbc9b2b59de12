package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow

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

    /** The premium screen's purchase flow, over the app's billing manager. */
    @JvmField val purchaseFlow = PurchaseFlow {
        ((application as ComponentOwner).component() as AppComponent).billingManagerProvider.get() as PurchaseBillingManager
    }

    /**
     * Whether the start-up Remote Config fetch activated (true: the premium screen paints its
     * price texts again from the new values).
     */
    @JvmField val priceState: Flow<Boolean> = callbackFlow {
        val task = RemoteConfigManager.fetchTask
        if (task == null) trySend(false) else task.addOnCompleteListener { trySend(it.isSuccessful) }
        awaitClose()
    }
}
