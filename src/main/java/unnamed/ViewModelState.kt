package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.billingclient.api.Purchase
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The restore help sheet's view model (shared through its activity): the restore check's answers
 * from the app's billing manager and the event sent once a purchase was restored.
 */
class ViewModelState(application: Application) : AndroidViewModel(application) {
    @JvmField val statusSource = RestoreStatusSource {
        ((application as ComponentOwner).component() as AppComponent).billingManagerProvider.get() as PurchaseBillingManager
    }
    @JvmField val restoredEvents = RestoreEvents()
}

/** The restore check over PurchaseBillingManager. */
class RestoreStatusSource(private val billing: () -> PurchaseBillingManager) {
    /**
     * Each collection asks the manager to query the purchases again (a reconnect with a query
     * pending) and sends what it answers: ERROR for a failed setup or query, otherwise the
     * published premium purchases as RESTORED (one purchased), PENDING (one pending) or
     * NOTHING_FOUND. Both answers are listened to before the query starts.
     */
    val updates: Flow<PollResult> = channelFlow {
        val manager = billing()
        launch(start = CoroutineStart.UNDISPATCHED) {
            manager.errorChannel.collect { send(PollResult.ERROR) }
        }
        launch(start = CoroutineStart.UNDISPATCHED) {
            manager.billingState.filterNotNull().collect { send(resultOf(it)) }
        }
        manager.productQueryPending = true
        manager.reconnectBillingClient()
    }

    private fun resultOf(purchases: List<Purchase>): PollResult = when {
        purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } -> PollResult.RESTORED
        purchases.any { it.purchaseState == Purchase.PurchaseState.PENDING } -> PollResult.PENDING
        else -> PollResult.NOTHING_FOUND
    }

    companion object {
        /** kotlinx.coroutines' Flow.first for a hand-written continuation. */
        @JvmStatic
        fun awaitFirst(flow: Flow<*>, continuation: Continuation<Any?>): Any? =
            (suspend { flow.first() }).startCoroutineUninterceptedOrReturn(continuation)
    }
}

/** The restored event: true once the restore check found a purchase. */
class RestoreEvents {
    private val flow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val events: SharedFlow<Boolean> = flow.asSharedFlow()

    /** MutableSharedFlow.emit for a hand-written continuation. */
    fun emit(value: Boolean, continuation: Continuation<Unit>): Any? =
        (suspend { flow.emit(value) }).startCoroutineUninterceptedOrReturn(continuation)
}
