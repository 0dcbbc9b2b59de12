/*
 * Connects a Google Play Billing client for the lifecycle owner passed to onCreate, and once setup
 * succeeds queries the existing one-time purchases and the details of the premium product.
 * Purchase results from queries or from the billing flow go through processPurchases, which skips
 * unchanged lists and starts acknowledgement on an IO coroutine scope; that step sets the premium
 * preference and publishes the premium purchases on billingState. Product details are gathered in
 * a LiveData store that launchBillingFlow reads, so a purchase can only launch after the details
 * response has arrived. The productQueryPending and pendingPurchaseRequest flags are consumed by
 * the next onBillingSetupFinished call, which retries a purchase query or resumes a purchase on
 * the UI thread.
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
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.math.pow
import timber.log.Timber

/**
 * Controls Google Play Billing operations: the client connection, purchase queries and
 * acknowledgement, one-time product details and the billing flow.
 */
class PurchaseBillingManager(private val context: Context) : DefaultLifecycleObserver, PurchasesResponseListener,
    PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {

    /**
     * SupervisorJob keeps one failed acknowledgement coroutine from cancelling the others launched
     * here; IO suits the suspended waits for billing callbacks.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The owner whose onCreate built the current client; onDestroy compares against it by
     * identity.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    // The premium purchases, published after each processing pass (null before the first).
    private val _billingState = MutableStateFlow<List<Purchase>?>(null)
    val billingState: StateFlow<List<Purchase>?> = _billingState.asStateFlow()

    private val _eventChannel = MutableSharedFlow<ErrorState>(
        replay = 0,
        extraBufferCapacity = 1
    )

    /**
     * With replay 0 an emission made while nobody collects is dropped; the one-slot buffer lets
     * tryEmit succeed while a collector is still handling the previous error, and the Boolean
     * result of tryEmit is not checked here.
     */
    private val _errorChannel = MutableSharedFlow<ErrorState>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val errorChannel: SharedFlow<ErrorState> = _errorChannel.asSharedFlow()

    /**
     * The last purchase list accepted by processPurchases, used to skip repeated identical
     * deliveries; it stays null until a non-null list arrives.
     */
    private var purchases: List<Purchase>? = null
    /**
     * Filled only with the premium in-app product by processProductDetails; launchBillingFlow
     * looks products up here by id.
     */
    private val purchaseStore = MutableLiveData<List<ProductDetails>>()

    // Conflated flow of the stored product details; the observer is attached and removed on the
    // main thread, as LiveData asks.
    private val purchaseEvents = callbackFlow<List<ProductDetails>> {
        // conflate() below keeps only the newest list, so trySend here does not fail on a slow
        // collector.
        val observer = Observer<List<ProductDetails>> { trySend(it) }
        // observeForever must be called on the main thread; Main.immediate skips a redispatch when
        // the collector is already on it.
        kotlinx.coroutines.withContext(Dispatchers.Main.immediate) { purchaseStore.observeForever(observer) }
        // The awaitClose block cannot suspend, so the removal is launched as its own main-thread
        // coroutine rather than run with withContext.
        awaitClose { GlobalScope.launch(Dispatchers.Main.immediate) { purchaseStore.removeObserver(observer) } }
    }.conflate()

    /**
     * When true as a setup finishes, an OK setup runs retryQueryPurchases and any other code emits
     * ERROR on errorChannel; it is cleared either way so each request is handled once.
     */
    @Volatile
    var productQueryPending = false

    /** The last connection setup's response code (SERVICE_DISCONNECTED before the first answer). */
    @Volatile
    var setupResponseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED

    /**
     * Assigned in onCreate and replaced when reconnecting a closed client; any method using it
     * before the first onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Holds the activity weakly so a purchase waiting for a connection does not keep a destroyed
     * activity in memory; cleared when a setup finishes.
     */
    @Volatile
    var pendingPurchaseRequest: Pair<WeakReference<Activity>, String>? = null

    override fun onCreate(owner: LifecycleOwner) {
        Timber.tag("BillingLifecycle").d("ON_CREATE")
        lifecycleOwner = owner
        // A second onCreate, for example from a recreated activity, ends the previous client's
        // connection before replacing it.
        if (::billingClient.isInitialized)
            billingClient.endConnection()
        billingClient = createBillingClient()
        // A freshly built client is not ready, so this normally starts the connection, whose
        // result arrives in onBillingSetupFinished.
        if (!billingClient.isReady) {
            Timber.tag("BillingLifecycle").d("BillingClient: Start connection...")
            billingClient.startConnection(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Timber.tag("BillingLifecycle").d("ON_DESTROY")
        // A newer owner's onCreate has already replaced lifecycleOwner and the client, so the
        // destroy of an older owner must not close the connection the newer one uses.
        if (owner !== lifecycleOwner) {
            Timber.tag("BillingLifecycle").d("ON_DESTROY from a previous activity -- keeping current connection")
            return
        }
        lifecycleOwner = null

        // Only a ready client is ended here; the next onCreate builds a new client in any case.
        if (billingClient.isReady) {
            Timber.tag("BillingLifecycle").d("BillingClient can only be used once -- closing connection")
            billingClient.endConnection()
        }
    }

    // The builder checks the listener and the pending-purchases parameters itself.
    private fun createBillingClient(): BillingClient =
        BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

    /**
     * Starts a new connection unless one is already being established; a closed client is replaced first.
     */
    fun reconnectBillingClient() {
        // CONNECTING is left alone so a second start is not issued; a CLOSED client cannot be
        // restarted, so a new one is built; from any other state the same client starts connecting
        // again.
        when (billingClient.connectionState) {
            BillingClient.ConnectionState.CONNECTING -> {}
            BillingClient.ConnectionState.CLOSED -> {
                billingClient = createBillingClient()
                billingClient.startConnection(this)
            }
            else -> billingClient.startConnection(this)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Timber.tag("BillingLifecycle").d("onPurchasesUpdated: $responseCode $debugMessage")
        // Codes from the library's BillingResponseCode: 0 OK, 1 USER_CANCELED, 7
        // ITEM_ALREADY_OWNED, 5 DEVELOPER_ERROR; every other code is only logged by the line
        // above.
        when (responseCode) {
            0 -> {
                if (purchases == null) {
                    Timber.tag("BillingLifecycle").d("onPurchasesUpdated: null purchase list")
                    // processPurchases ignores a null list, so the stored purchases and
                    // billingState stay as they are.
                    processPurchases(null)
                } else {
                    processPurchases(purchases)
                }
            }
            1 -> {
                Timber.tag("BillingLifecycle").i("onPurchasesUpdated: User canceled the purchase")
            }
            7 -> {
                Timber.tag("BillingLifecycle").i("onPurchasesUpdated: The user already owns this item")
                // The owned purchase is not in this callback, so it is fetched through
                // onQueryPurchasesResponse.
                queryOneTimeProductPurchases()
            }
            5 -> {
                Timber.tag("BillingLifecycle").e(
                    "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The product ID must match and the APK you " +
                        "are using must be signed with release keys."
                )
            }
        }
    }

    /**
     * Acknowledges the purchase with the given token, retrying transient failures with
     * exponential backoff for at most three attempts.
     * @return Whether the purchase is acknowledged.
     */
    suspend fun acknowledgePurchase(purchaseToken: String?): Boolean? {
        // A null token gives null rather than false; acknowledgePremiumPurchases only treats true
        // as success.
        if (purchaseToken == null) {
            return null
        }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        var tryCount = 1

        // tryCount takes the values 1, 2 and 3, so the acknowledge call is made at most three
        // times.
        while (tryCount < 4) {
            val deferred = CompletableDeferred<BillingResult>()
            // The callback completes the deferred, turning the asynchronous acknowledge into a
            // suspending call.
            billingClient.acknowledgePurchase(params) { deferred.complete(it) }
            val billingResult = deferred.await()

            Timber.tag("BillingLifecycle").i("Acknowledge response code: ${billingResult.responseCode}")
            val responseCode = billingResult.responseCode
            when {
                responseCode == 0 -> {
                    Timber.tag("BillingLifecycle").i("Acknowledge success - token: $purchaseToken")
                    return true
                }
                responseCode == 7 -> {
                    Timber.tag("BillingLifecycle").i("Token $purchaseToken is already owned.")
                    return true
                }
                // ERROR, SERVICE_DISCONNECTED and NETWORK_ERROR are retried; a code matching no
                // branch, such as SERVICE_TIMEOUT, falls through and is retried at once without a
                // delay.
                responseCode in listOf(6, -1, 12) -> {
                    // Backoff is 2^tryCount × 500 ms: 1000 ms after the first attempt, 2000 ms
                    // after the second, 4000 ms after the third.
                    val backoffMs = 2.0.pow(tryCount.toDouble()).toLong() * 500L

                    delay(backoffMs)

                    // The retry message is logged only for tries 1 and 2, since no fourth attempt
                    // follows the third.
                    if (tryCount < 3) {
                        Timber.tag("BillingLifecycle").w("Retrying($tryCount) to acknowledge for token $purchaseToken - code: ${billingResult.responseCode}, message: ${billingResult.debugMessage}")
                    }
                }
                // SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE and DEVELOPER_ERROR, plus the
                // unrecoverable codes, end the loop at once with false.
                responseCode in listOf(2, 3, 5) || responseCode.unrecoverable() -> {
                    Timber.tag("BillingLifecycle").e("Failed to acknowledge for token $purchaseToken - code: ${billingResult.responseCode}, message: ${billingResult.debugMessage}")
                    Timber.tag("BillingLifecycle").i("Failed to acknowledge the purchase!")
                    return false
                }
            }

            tryCount++
        }

        // Reached only when all three attempts ended with a retried or unmatched code.
        Timber.tag("BillingLifecycle").i("Failed to acknowledge the purchase!")
        return false
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: MutableList<Purchase>) {
        // On a non-OK code the previously stored purchases and billingState stay unchanged.
        if (billingResult.responseCode == 0) {
            processPurchases(purchaseList)
        } else {
                Timber.tag("BillingLifecycle").e("onQueryPurchasesResponse failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
        }
    }

    private fun processPurchases(purchasesList: List<Purchase>?) {
        Timber.tag("BillingLifecycle").d("processPurchases: ${purchasesList?.size} purchase(s)")
        purchasesList?.let {
            // List equality compares the purchases element by element, so a list with the same
            // purchases in the same order is skipped.
            if (isTheSame(it)) {
                Timber.tag("BillingLifecycle").d("processPurchases: Purchase list has not changed")
                return
            }
            // Stored before acknowledgement starts, so an identical list delivered while it runs
            // is skipped.
            purchases = it
            // Acknowledgement runs asynchronously; this method returns before billingState is
            // updated.
            scope.launch { acknowledgePremiumPurchases(it) }
            logAcknowledgementStatus(it)
        }
    }

    /**
     * Check whether the purchases have changed before we proceed.
     * @param purchasesList - List of the received purchases.
     * @return Boolean - Whether the purchases are unchanged.
     */
    private fun isTheSame(purchasesList: List<Purchase>): Boolean =
        purchasesList == purchases

    /**
     * The counts only feed the debug log; nothing else reads them.
     */
    private fun logAcknowledgementStatus(purchasesList: List<Purchase>) {
        purchasesList.let {
            var ack = 0
            var unack = 0
            for (purchase in it) {
                if (purchase.isAcknowledged) {
                    ack++
                } else {
                    unack++
                }
            }
            Timber.tag("BillingLifecycle").d("logAcknowledgementStatus: acknowledged=$ack unacknowledged=$unack")
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (responseCode) {
            0 -> {
                val list: List<ProductDetails> = productDetailsResult.productDetailsList
                // An empty list adds nothing to the store, so launchBillingFlow keeps returning 6
                // for the premium product.
                if (list.isEmpty()) {
                    Timber.tag("BillingLifecycle").e(
                        "processProductDetails: Expected ${productIds.size}, Found null ProductDetails. " +
                            "Check to see if the products you requested are correctly published " +
                            "in the Google Play Console."
                    )
                    processProductDetails(emptyList())
                } else {
                    processProductDetails(list)
                }
            }
            else -> {
                // FEATURE_NOT_SUPPORTED, ITEM_UNAVAILABLE and ITEM_NOT_OWNED are logged as
                // warnings, other failures as errors; the store is not touched in either case.
                if (responseCode.unrecoverable()) {
                    Timber.tag("BillingLifecycle").w("onProductDetailsResponse - Unexpected error: $responseCode $debugMessage")
                } else {
                    Timber.tag("BillingLifecycle").e("onProductDetailsResponse: $responseCode $debugMessage")
                }
            }
        }
    }

    private fun processProductDetails(productDetailsList: List<ProductDetails>) {
        for (productDetails in productDetailsList) {
            // Only the in-app product with id premium_upgrade is stored; every other returned
            // product is skipped.
            if (productDetails.productType != "inapp" || productDetails.productId != "premium_upgrade") {
                continue
            }
            // No value stored yet is treated the same as an empty store.
            val current: List<ProductDetails>? = purchaseStore.value
            val currentList = current
            // postValue can be called from the billing callback thread; the new list is appended
            // to what is stored and becomes visible only after the main thread applies it.
            purchaseStore.postValue(if (currentList != null) currentList + productDetails else listOf(productDetails))
        }
    }

    /**
     * Launches the billing flow for the product with the given id, using the stored product details.
     */
    fun launchBillingFlow(activity: Activity, productId: String) : Int {
        val current: List<ProductDetails?>? = purchaseStore.value
        // The first stored product details with a matching id are used; with no match the method
        // returns 6 below.
        current?.firstOrNull { it?.productId == productId }?.let { purchase ->
            val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            productDetailsParamsBuilder.setProductDetails(purchase)

            val offerToken = purchase.oneTimePurchaseOfferDetails?.offerToken

            // The offer token is set only when the product has one-time purchase offer details.
            if (offerToken != null) {
                productDetailsParamsBuilder.setOfferToken(offerToken)
            }
            val productDetailsParamsList = listOf(productDetailsParamsBuilder.build())

            val paramsBuilder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)

            // Launch the billing flow
            val billingResult = billingClient.launchBillingFlow(activity, paramsBuilder.build())

            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            Timber.tag("BillingLifecycle").d("launchBillingFlow: com.jaltelin.bluetooth_codec_converter.core.billing.BillingResponse $responseCode $debugMessage")

            // Returns the library's response code from launchBillingFlow; the purchase result
            // itself arrives later in onPurchasesUpdated.
            return responseCode
        }
        // 6 is BillingResponseCode.ERROR, returned when the product details are not stored yet or
        // the id is unknown.
        return 6
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Timber.tag("BillingLifecycle").d("onBillingSetupFinished: $responseCode $debugMessage")
        // Recorded for every answer, before the code-specific branches.
        setupResponseCode = responseCode
        when (responseCode) {
            0 -> {
                // An OK setup clears ruCheckEnabled and code 3, BILLING_UNAVAILABLE, sets it;
                // other codes leave it unchanged.
                RustoreRedirectHelper.ruCheckEnabled.set(false)
                queryOneTimeProductPurchases()
                queryOneTimeProductDetails()
            }
            3 -> {
                Timber.tag("BillingLifecycle").w("Billing unavailable — flagging for RuStore redirect")
                RustoreRedirectHelper.ruCheckEnabled.set(true)
            }
        }

        if (productQueryPending) {
            productQueryPending = false
            if (responseCode == 0) {
                retryQueryPurchases()
            } else {
                _errorChannel.tryEmit(ErrorState.ERROR)
            }
        }

        // The request is cleared before launching so it runs at most once; an activity that has
        // been collected, is finishing or is destroyed is skipped, and the purchase is dropped.
        pendingPurchaseRequest?.let { (ref, productId) ->
            pendingPurchaseRequest = null
            (ref.get() as Activity?)?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // launchBillingFlow has to be called on the UI thread, while this callback may
                    // run on another.
                    activity.runOnUiThread {
                        launchBillingFlow(activity, productId)
                    }
                }
            }
        }
    }

    /**
     * Nothing reconnects here; reconnectBillingClient or the next onCreate starts a new
     * connection.
     */
    override fun onBillingServiceDisconnected() {
        Timber.tag("BillingLifecycle").d("onBillingServiceDisconnected")
    }

    /**
     * In order to make purchases, you need the product details for the product you are trying to purchase.
     */
    private fun queryOneTimeProductDetails() {
        Timber.tag("BillingLifecycle").d("queryOneTimeProductDetails")

        // One INAPP query entry per id in productIds; the answer arrives at
        // onProductDetailsResponse.
        val productList = productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(productList).build(), this)
    }

    /**
     * Query Google Play Billing for existing one-time purchases.
     *
     * New purchases are delivered to onPurchasesUpdated; this method gets the purchases already made.
     *
     */
    private fun queryOneTimeProductPurchases() {
        // The connection start is asynchronous and the query below is still sent; a non-OK answer
        // to it is only logged in onQueryPurchasesResponse.
        if (!billingClient.isReady) {
            Timber.tag("BillingLifecycle").e("queryOneTimeProductPurchases: BillingClient is not ready")
            billingClient.startConnection(this)
        }
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), this)
    }

    /**
     * Queries existing one-time purchases, delivering the result to a separate listener.
     */
    private fun retryQueryPurchases() {
        // Results go to this listener instead of this manager's onQueryPurchasesResponse: a
        // failed query reaches the error channel.
        val listener = PurchasesResponseListener { billingResult, purchaseList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // A successful list goes through the same duplicate check and acknowledgement as
                // other purchase results.
                processPurchases(purchaseList)
            } else {
                // Unlike onQueryPurchasesResponse, a failed query here is reported on
                // errorChannel.
                _errorChannel.tryEmit(ErrorState.ERROR)
            }
        }
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), listener)
    }

    /**
     * Acknowledges purchased but unacknowledged premium purchases, stores the entitlement for
     * each purchased one that is acknowledged (earlier or now), then publishes the list of
     * premium purchases.
     */
    private suspend fun acknowledgePremiumPurchases(states: List<Purchase>) {
        // Keeps every purchase listing premium_upgrade among its products, whatever its state;
        // this is the list published to billingState.
        val premiumIds = states.filter { "premium_upgrade" in it.products }
        for (purchase in premiumIds) {
            // Only purchased (not pending) purchases give the entitlement; a purchase whose JSON
            // has no "acknowledged" field counts as acknowledged. An unacknowledged one gives it
            // only when the acknowledgement call returns true.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                (purchase.isAcknowledged || acknowledgePurchase(purchase.purchaseToken) == true)) {
                // The preference is only ever set to true here; no path in this class sets it back
                // to false.
                AppPreferences.premium.value = true
            }
        }
        // Emitting to a MutableStateFlow does not suspend; collectors see the premium list after
        // all acknowledgements have finished.
        _billingState.emit(premiumIds)
    }

    /** Error kinds sent on [errorChannel]. */
    enum class ErrorState { ERROR }

    companion object {
        // One manager per process: the graph creates it under this lock.
        @JvmField
        val LOCK = Any()

        /**
         * Volatile so a manager assigned under LOCK is seen by threads reading it without the
         * lock.
         */
        @JvmField
        @Volatile
        var INSTANCE: PurchaseBillingManager? = null

        // Codes that no retry can change: the feature, the item or the ownership is missing.
        private fun Int.unrecoverable(): Boolean =
            this == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED ||
                this == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ||
                this == BillingClient.BillingResponseCode.ITEM_NOT_OWNED

        /**
         * The only product id queried for details; the same id is checked in processProductDetails
         * and acknowledgePremiumPurchases.
         */
        private val productIds: List<String> = listOf("premium_upgrade")
    }

}
