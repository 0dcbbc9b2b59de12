/*
 * Wraps a Play Billing client for a single one-time product and ties its connection to a lifecycle
 * owner: onCreate builds and connects a client, and onDestroy ends it only for the current owner.
 * When setup succeeds, the manager queries purchases and product details. Their listener callbacks
 * feed processPurchases, which acknowledges new purchases on an IO coroutine, and
 * processProductDetails, which fills a LiveData that productDetailsFlow turns into a flow. Callers
 * can set restorePending or pendingActivityCallback before connecting, and onBillingSetupFinished
 * consumes each of them once. Restore failures are reported through errorEvents.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import java.lang.ref.WeakReference
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BillingManager(private val context: Context) : DefaultLifecycleObserver, PurchasesUpdatedListener,
    BillingClientStateListener, ProductDetailsResponseListener, PurchasesResponseListener {

    companion object {
        @Volatile
        private var INSTANCE: BillingManager? = null

        val productIds = listOf("premium_upgrade")

        val config = PackageConfig()
    }

    /**
     * The SupervisorJob keeps one failing acknowledgement coroutine from cancelling the others
     * launched in this scope. Dispatchers.IO keeps the retry delays and billing calls off the main
     * thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _purchaseState = MutableStateFlow<PurchaseState?>(null)
    val purchaseState: StateFlow<PurchaseState?> = _purchaseState.asStateFlow()

    /**
     * With no replay and one extra buffer slot, tryEmit drops a value when there are no
     * subscribers. With a slow subscriber it holds one pending value, and further tryEmit calls
     * fail until that value is taken.
     */
    val purchaseEvents = MutableSharedFlow<PurchaseEvent>(extraBufferCapacity = 1)

    private val _errorEvents = MutableSharedFlow<ErrorKind>(extraBufferCapacity = 1)
    val errorEvents: SharedFlow<ErrorKind> = _errorEvents.asSharedFlow()

    /**
     * Written only through postValue in processProductDetails and read by launchBillingFlow and
     * productDetailsFlow.
     */
    private val productDetailsStore = MutableLiveData<List<ProductDetails>>()

    // Conflated view of the product details; the observer is attached and removed on the main thread
    @OptIn(DelicateCoroutinesApi::class)
    val productDetailsFlow: Flow<List<ProductDetails>> = AwaitCloseFlow<List<ProductDetails>>(
        {
            // Observer callbacks cannot suspend, so trySend is used; the conflated buffer
            // downstream keeps only the newest list. LiveData delivers its current value when an
            // observer registers, so a collector gets an already stored list at once.
            val observer = Observer<List<ProductDetails>> { trySend(it) }
            withContext(Dispatchers.Main.immediate) { productDetailsStore.observeForever(observer) }
            awaitClose {
                // The awaitClose block is not suspending, so removal is launched on the main
                // dispatcher in GlobalScope and can still run after the collecting scope has been
                // cancelled.
                GlobalScope.launch(Dispatchers.Main.immediate) { productDetailsStore.removeObserver(observer) }
            }
        },
        EmptyCoroutineContext,
        Channel.BUFFERED,
        BufferOverflow.SUSPEND
    ).buffer(Channel.CONFLATED)

    /**
     * Holds the last list accepted by processPurchases, so that the same list arriving again from
     * the query and update callbacks is skipped.
     */
    private var lastPurchases: List<Purchase>? = null
    /**
     * Assigned first in onCreate. Until then, any method that touches it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Callers set this before connecting; onBillingSetupFinished resets it and runs the restore
     * query at most once per request.
     */
    @Volatile
    var restorePending = false

    /**
     * The activity is held weakly so that a pending request does not keep a closed screen alive;
     * the string is the product id passed to launchBillingFlow.
     */
    @Volatile
    var pendingActivityCallback: Pair<WeakReference<Activity>, String>? = null

    override fun onCreate(owner: LifecycleOwner) {
        Timber.tag("BillingLifecycle").d("ON_CREATE")
        lifecycleOwner = owner
        // A second onCreate ends the previous client before replacing it, so the old client is not
        // left connected.
        if (::billingClient.isInitialized) {
            billingClient.endConnection()
        }
        billingClient = createBillingClient()
        if (!billingClient.isReady) {
            Timber.tag("BillingLifecycle").d("BillingClient: Start connection...")
            billingClient.startConnection(this)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val code = billingResult.responseCode
        val debug = billingResult.debugMessage
        Timber.tag("BillingLifecycle").d("onBillingSetupFinished: $code $debug")
        
        // OK clears the flag and starts both queries, and BILLING_UNAVAILABLE sets the flag. Any
        // other code changes neither, yet the pending restore and activity requests below are
        // still consumed.
        when (code) {
            BillingClient.BillingResponseCode.OK -> {
                RuStoreFlag.billingUnavailable.set(false)
                queryOneTimeProductPurchases()
                queryOneTimeProductDetails()
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                Timber.tag("BillingLifecycle").w("Billing unavailable — flagging for RuStore redirect")
                RuStoreFlag.billingUnavailable.set(true)
            }
            else -> { /* unhandled codes logged above */ }
        }

        // The request is consumed whatever the result: OK starts the restore query, and any other
        // code emits one ERROR on errorEvents.
        if (restorePending) {
            restorePending = false
            if (code == BillingClient.BillingResponseCode.OK) {
                queryInAppPurchasesRestore()
            } else {
                _errorEvents.tryEmit(ErrorKind.ERROR)
            }
        }

        // The callback is cleared before use so it runs only once. It is dropped silently if the
        // activity has been collected, is finishing or is destroyed.
        pendingActivityCallback?.let { (weakActivity, productId) ->
            pendingActivityCallback = null
            weakActivity.get()
                ?.takeIf { !it.isFinishing && !it.isDestroyed }
                ?.let { activity ->
                    activity.runOnUiThread {
                        // OK launches the purchase for the stored product id; any other setup
                        // result passes the activity, this manager and the id to
                        // RuStoreRedirect.attempt.
                        if (code == BillingClient.BillingResponseCode.OK) {
                            launchBillingFlow(activity, productId)
                        } else {
                            RuStoreRedirect.attempt(activity, this, productId)
                        }
                    }
                }
        }
    }

    override fun onBillingServiceDisconnected() {
        Timber.tag("BillingLifecycle").d("onBillingServiceDisconnected")
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val code = billingResult.responseCode
        val debug = billingResult.debugMessage
        Timber.tag("BillingLifecycle").d("onPurchasesUpdated: $code $debug")
        // Codes not listed here are only logged by the line above.
        when (code) {
            BillingClient.BillingResponseCode.OK -> {
                // A null list reaches processPurchases, which returns at once without touching
                // lastPurchases.
                if (purchases == null) {
                    Timber.tag("BillingLifecycle").d("onPurchasesUpdated: null purchase list")
                    processPurchases(null)
                } else {
                    processPurchases(purchases)
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Timber.tag("BillingLifecycle").i("onPurchasesUpdated: The user already owns this item")
                // Querying again lets the owned purchase reach processPurchases through
                // onQueryPurchasesResponse.
                queryOneTimeProductPurchases()
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Timber.tag("BillingLifecycle").e("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The product ID must match and the APK you are using must be signed with release keys.")
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Timber.tag("BillingLifecycle").i("onPurchasesUpdated: User canceled the purchase")
            }
        }
    }

    /**
     * Pending purchases are enabled for one-time products, and purchase updates are delivered to
     * this manager's onPurchasesUpdated.
     */
    fun createBillingClient(): BillingClient =
        BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

    fun launchBillingFlow(activity: Activity, typeName: String): Int {
        // Returns ERROR without calling the client when no details are stored yet or none has
        // productId equal to typeName; otherwise it returns the client's response code for the
        // launch.
        val productDetails = productDetailsStore.value
            ?.find { it?.productId == typeName }
            ?: return BillingClient.BillingResponseCode.ERROR

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(productDetails)
                .build()
        )
        val flowParams = BillingFlowParams.newBuilder()
            .setIsOfferPersonalized(false)
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        val billingResult = billingClient.launchBillingFlow(activity, flowParams)
        val code = billingResult.responseCode
        val debug = billingResult.debugMessage
        Timber.tag("BillingLifecycle").d("launchBillingFlow: com.jaltelin.bluetooth_codec_converter.core.billing.BillingResponse $code $debug")
        return code
    }

    // Up to three attempts; transient errors are retried after an exponential back-off
    private suspend fun acknowledgePurchase(purchaseToken: String): Boolean {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // Attempts 1 to 3 run. Transient failures wait 2^attempt × 500 ms, that is 1000, 2000 and
        // 4000 ms, so three transient failures cost 7 seconds before the method returns false.
        var attempt = 1
        while (attempt < 4) {
            val billingResult = billingClient.acknowledgePurchase(params)
            Timber.tag("BillingLifecycle").i("Acknowledge response code: ${billingResult.responseCode}")
            val code = billingResult.responseCode
            // A code that matches no branch falls through to attempt++ and is retried at once,
            // without any delay.
            when {
                code == BillingClient.BillingResponseCode.OK -> {
                    Timber.tag("BillingLifecycle").i("Acknowledge success - token: $purchaseToken")
                    return true
                }
                code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    Timber.tag("BillingLifecycle").i("Token $purchaseToken is already owned.")
                    return true
                }
                code in setOf(
                    BillingClient.BillingResponseCode.ERROR,
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                    BillingClient.BillingResponseCode.NETWORK_ERROR
                ) -> {
                    delay(2.0.pow(attempt).toLong() * 500L)
                    // No retry message is logged after the third attempt, because the loop ends
                    // right after that delay.
                    if (attempt < 3) {
                        Timber.tag("BillingLifecycle").w("Retrying($attempt) to acknowledge for token $purchaseToken - code: ${billingResult.responseCode}, message: ${billingResult.debugMessage}")
                    }
                }
                code in setOf(
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR
                ) || code.unrecoverable() -> {
                    Timber.tag("BillingLifecycle").e("Failed to acknowledge for token $purchaseToken - code: ${billingResult.responseCode}, message: ${billingResult.debugMessage}")
                    // Break skips any remaining attempts, and the method returns false.
                    break
                }
            }
            attempt++
        }
        Timber.tag("BillingLifecycle").i("Failed to acknowledge the purchase!")
        return false
    }

    /**
     * A non-OK result is logged and dropped, and lastPurchases is left unchanged.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Timber.tag("BillingLifecycle").e("onQueryPurchasesResponse failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
            return
        }

        processPurchases(purchases)
    }

    
    fun queryOneTimeProductDetails() {
        Timber.tag("BillingLifecycle").d("queryOneTimeProductDetails")
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                productIds.map { id ->
                    QueryProductDetailsParams.Product
                        .newBuilder()
                        .setProductId(id)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                }
            )
            .build()
        billingClient.queryProductDetailsAsync(params, this)
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult) {
        val code = billingResult.responseCode
        val debug = billingResult.debugMessage
        // An empty OK result reaches processProductDetails as an empty list, which stores nothing,
        // so earlier details remain.
        if (code == BillingClient.BillingResponseCode.OK) {
            val newProductDetailsList = productDetailsResult.productDetailsList
            val size = productIds.size
            if (newProductDetailsList.isEmpty()) {
                Timber.tag("BillingLifecycle").e("processProductDetails: Expected $size, Found null ProductDetails. Check to see if the products you requested are correctly published in the Google Play Console.")
                processProductDetails(emptyList())
                return
            }
            processProductDetails(newProductDetailsList)
        } else if (code.unrecoverable()) {
            Timber.tag("BillingLifecycle").w("onProductDetailsResponse - Unexpected error: $code $debug")
        } else {
            Timber.tag("BillingLifecycle").e("onProductDetailsResponse: $code $debug")
        }
    }

    private fun queryOneTimeProductPurchases() {
        // The query is issued right after startConnection, without waiting for setup. A successful
        // setup then queries purchases again from onBillingSetupFinished.
        if (!billingClient.isReady) {
            Timber.tag("BillingLifecycle").e("queryOneTimeProductPurchases: BillingClient is not ready")
            billingClient.startConnection(this)
        }
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            this
        )
    }

    private fun processPurchases(purchasesList: List<Purchase>?) {
        Timber.tag("BillingLifecycle").d("processPurchases: ${purchasesList?.size} purchase(s)")
        if (purchasesList == null) {
            return
        }
        // List == compares element by element, so a list equal to the previous one is skipped
        // before any acknowledgement starts.
        if (purchasesList == lastPurchases) {
            Timber.tag("BillingLifecycle").d("processPurchases: Purchase list has not changed")
            return
        }
        lastPurchases = purchasesList
        // lastPurchases is set before this launch, so an equal list delivered while
        // acknowledgements run is not launched again. Only PURCHASED, unacknowledged items are
        // handled, one after another, and pending purchases are skipped.
        coroutineScope.launch {
            purchasesList
                .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
                .forEach { acknowledgePurchase(it.purchaseToken) }
        }
        // Runs at once with the isAcknowledged values as delivered, before the coroutine above has
        // acknowledged anything.
        logAcknowledgementStatus(purchasesList)
    }

    private fun logAcknowledgementStatus(purchasesList: List<Purchase>) {
        var ack_yes = 0
        var ack_no = 0
        purchasesList.forEach { purchase ->
            if (purchase.isAcknowledged) ack_yes++ else ack_no++
        }
        Timber.tag("BillingLifecycle").d("logAcknowledgementStatus: acknowledged=$ack_yes unacknowledged=$ack_no")
    }

    private fun processProductDetails(newProductDetailsList: List<ProductDetails>) {
        for (productDetails in newProductDetailsList) {
            when (productDetails.productType) {
                // Only INAPP details with productId "premium_upgrade" are stored, each appended to
                // the current value. postValue publishes on the main thread, so this can run from
                // the billing callback thread.
                BillingClient.ProductType.INAPP -> if (productDetails.productId == "premium_upgrade") {
                    val current = productDetailsStore.value
                    productDetailsStore.postValue(current?.plus(productDetails) ?: listOf(productDetails))
                }
            }
        }
    }

    private fun queryInAppPurchasesRestore() {
        // A separate listener makes restore failures emit ERROR on errorEvents, whereas
        // onQueryPurchasesResponse only logs failures.
        val restoreListener = PurchasesResponseListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                processPurchases(purchases)
            } else {
                _errorEvents.tryEmit(ErrorKind.ERROR)
            }
        }
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            restoreListener
        )
    }

    // A closed client cannot be reused, so it is replaced; a connecting one is left alone
    fun ensureConnected() {
        // Every other state, including one that is already connected, calls startConnection on the
        // current client.
        when (billingClient.connectionState) {
            BillingClient.ConnectionState.CONNECTING -> {}
            BillingClient.ConnectionState.CLOSED -> {
                billingClient = createBillingClient()
                billingClient.startConnection(this)
            }
            else -> billingClient.startConnection(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Timber.tag("BillingLifecycle").d("ON_DESTROY")
        
        // The identity check stops a late destroy from an older owner, arriving after a newer
        // onCreate, from closing the newer owner's client.
        if (owner !== lifecycleOwner) {
            Timber.tag("BillingLifecycle").d("ON_DESTROY from a previous activity -- keeping current connection")
            return
        }
        lifecycleOwner = null
        // Only a ready client is ended. lifecycleOwner is already null, so a repeated destroy from
        // the same owner returns at the check above.
        if (billingClient.isReady) {
            Timber.tag("BillingLifecycle").d("BillingClient can only be used once -- closing connection")
            billingClient.endConnection()
        }
    }
}
