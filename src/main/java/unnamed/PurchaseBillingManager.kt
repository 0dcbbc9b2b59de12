package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashSet
import kotlin.math.pow

/**
 * Controls Google Play Billing operations: the client connection, purchase queries and
 * acknowledgement, one-time product details and the billing flow.
 */
class PurchaseBillingManager(private val context: Context) : cl0, js2 {

    /**
     * SupervisorJob keeps one failed purchase-processing child from cancelling the scope and the
     * other children.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var lifecycleOwner: rw1? = null

    private val _billingState = MutableStateFlow<ResponseStatus?>(null)
    val billingState: StateFlow<ResponseStatus?> = _billingState.asStateFlow()

    private val _eventChannel = MutableSharedFlow<ResponseStatus>(
        replay = 0,
        extraBufferCapacity = 1
    )

    /**
     * With no replay, an error emitted while nobody collects is dropped. The single buffer slot
     * lets tryEmit succeed without suspending when a collector is slow.
     */
    private val _errorChannel = MutableSharedFlow<ResponseStatus>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val errorChannel: SharedFlow<ResponseStatus> = _errorChannel.asSharedFlow()

    /**
     * Last non-null list passed to processPurchases. isTheSame compares against it to skip repeat
     * deliveries.
     */
    private var purchases: List<is2>? = null
    private val purchaseStore = v92()

    // Conflated flow of the stored product details
    private val purchaseEvents = iq1.i(qx(t8(27, null, purchaseStore), ow0.a, -2, ov.SUSPEND), -1)

    /**
     * Cleared and acted on in onBillingSetupFinished, so the flag is handled at most once per
     * setup result.
     */
    @Volatile
    var productQueryPending = false

    private lateinit var billingClient: sq

    /**
     * The activity is held weakly, so a pending request does not keep a finished activity alive.
     */
    @Volatile
    var pendingPurchaseRequest: Pair<WeakReference<Activity>, String>? = null

    override fun L(owner: rw1) {
        val log = dn3.a
        log.m("BillingLifecycle")
        log.a("ON_CREATE")
        lifecycleOwner = owner
        // The previous client is closed before it is replaced, so a second create does not leave
        // the old connection open.
        if (::billingClient.isInitialized)
            billingClient.b()
        // The non-null assertion throws if createBillingClient returns null.
        billingClient = createBillingClient()!!
        if (!billingClient.D()) {
            log.m("BillingLifecycle")
            log.a("BillingClient: Start connection...")
            billingClient.e(this)
        }
    }

    override fun I(owner: rw1?) {
        val log = dn3.a
        log.m("BillingLifecycle")
        log.a("ON_DESTROY")
        // A destroy from an older owner arriving after a newer owner's create must not close the
        // connection the newer owner uses.
        if (owner !== lifecycleOwner) {
            log.m("BillingLifecycle")
            log.a("ON_DESTROY from a previous activity -- keeping current connection")
            return
        }
        lifecycleOwner = null

        if (billingClient.D()) {
            log.m("BillingLifecycle")
            log.a("BillingClient can only be used once -- closing connection")
            billingClient.b()
        }
    }

    private fun createBillingClient(): sq? {
        val billingClientBuilder = v6(context)
        billingClientBuilder.c = this
        billingClientBuilder.a = nk2(0)
        if (billingClientBuilder.c as PurchaseBillingManager? == null) {
            n2.n("Please provide a valid listener for purchases updates.")
            return null
        }
        val pendingPurchasesParams = billingClientBuilder.a as nk2?
        if (pendingPurchasesParams == null) {
            n2.n("Pending purchases for one-time products must be supported.")
            return null
        }
        val listener = billingClientBuilder.c as PurchaseBillingManager?
        if (listener != null) {
            // The result of billingClientBuilder.a() chooses between building a dm4 and an sq.
            if (billingClientBuilder.a()) {
                return dm4(pendingPurchasesParams, context, listener, billingClientBuilder)
            }
            return sq(pendingPurchasesParams, context, listener, billingClientBuilder)
        }
        if (billingClientBuilder.a()) {
            return dm4(pendingPurchasesParams, context, billingClientBuilder)
        }
        return sq(pendingPurchasesParams, context, billingClientBuilder)
    }

    /**
     * Starts a new connection unless one is already being established; a closed client is replaced first.
     */
    fun reconnectBillingClient() {
        val client = billingClient
        // The state is read under the client's own lock, so it matches the value last written by
        // the connecting side.
        val connectionState = synchronized(client.a) { client.b }
        when (connectionState) {
            1 -> {}
            3 -> {
                billingClient = createBillingClient()!!
                billingClient.e(this)
            }
            else -> billingClient.e(this)
        }
    }

    fun onPurchasesUpdated(billingResult: hr, purchases: List<is2>?) {
        val responseCode = billingResult.a
        val debugMessage = billingResult.c
        val log = dn3.a
        log.m("BillingLifecycle")
        log.a("onPurchasesUpdated: $responseCode $debugMessage")
        when (responseCode) {
            0 -> {
                // A null list reaches processPurchases, which ignores it, so the stored purchases
                // stay unchanged.
                if (purchases == null) {
                    log.m("BillingLifecycle")
                    log.a("onPurchasesUpdated: null purchase list")
                    processPurchases(null)
                } else {
                    processPurchases(purchases)
                }
            }
            1 -> {
                log.m("BillingLifecycle")
                log.f("onPurchasesUpdated: User canceled the purchase")
            }
            // The list is refreshed from Play, so an item owned before this callback still gets
            // processed.
            7 -> {
                log.m("BillingLifecycle")
                log.f("onPurchasesUpdated: The user already owns this item")
                queryOneTimeProductPurchases()
            }
            5 -> {
                log.m("BillingLifecycle")
                log.c(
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
        // Returns null rather than false, so callers can tell a missing token from a failed
        // acknowledgement.
        if (purchaseToken == null) {
            n2.n("Purchase token must be set")
            return null
        }
        val params = vi4()
        params.b = purchaseToken
        val log = dn3.a
        var tryCount = 1

        // At most three attempts. Codes outside the groups below fall through to the next attempt
        // with no delay.
        while (tryCount < 4) {
            val deferred = CompletableDeferred<hr>()
            val listener = ye1(5, false)
            listener.b = deferred
            billingClient.a(params, listener)
            val billingResult = deferred.await()

            log.m("BillingLifecycle")
            log.f("Acknowledge response code: ${billingResult.a}")
            val responseCode = billingResult.a
            when {
                responseCode == 0 -> {
                    log.m("BillingLifecycle")
                    log.f("Acknowledge success - token: $purchaseToken")
                    return true
                }
                responseCode == 7 -> {
                    log.m("BillingLifecycle")
                    log.f("Token $purchaseToken is already owned.")
                    return true
                }
                responseCode in listOf(6, -1, 12) -> {
                    // Doubles each attempt: tryCount 1 waits 1000 ms, 2 waits 2000 ms, 3 waits
                    // 4000 ms.
                    val backoffMs = 2.0.pow(tryCount.toDouble()).toLong() * 500L

                    delay(backoffMs)

                    // No retry follows the third attempt, so no retry is logged for it.
                    if (tryCount < 3) {
                        log.m("BillingLifecycle")
                        log.k("Retrying($tryCount) to acknowledge for token $purchaseToken - code: ${billingResult.a}, message: ${billingResult.c}")
                    }
                }
                responseCode in listOf(2, 3, 5) || kh4.B(responseCode) -> {
                    log.m("BillingLifecycle")
                    log.c("Failed to acknowledge for token $purchaseToken - code: ${billingResult.a}, message: ${billingResult.c}")
                    log.m("BillingLifecycle")
                    log.f("Failed to acknowledge the purchase!")
                    return false
                }
            }

            tryCount++
        }

        log.m("BillingLifecycle")
        log.f("Failed to acknowledge the purchase!")
        return false
    }

    /**
     * A failed query leaves the stored purchases as they were.
     */
    override fun c(billingResult: hr, purchaseList: MutableList<is2>) {
        if (billingResult.a == 0) {
            processPurchases(purchaseList)
        } else {
            val log = dn3.a
            log.m("BillingLifecycle")
            log.c("onQueryPurchasesResponse failed: ${billingResult.a} ${billingResult.c}")
        }
    }

    private fun processPurchases(purchasesList: List<is2>?) {
        val log = dn3.a
        log.m("BillingLifecycle")
        log.a("processPurchases: ${purchasesList?.size} purchase(s)")
        purchasesList?.let {
            if (isTheSame(it)) {
                log.m("BillingLifecycle")
                log.a("processPurchases: Purchase list has not changed")
                return
            }
            // Stored before the processing coroutine starts, so an identical delivery arriving
            // meanwhile is skipped.
            purchases = it
            scope.launch { ProcessPurchasesBlock(it, this@PurchaseBillingManager) }
            logAcknowledgementStatus(it)
        }
    }

    /**
     * Check whether the purchases have changed before we proceed.
     * @param purchasesList - List of the received purchases.
     * @return Boolean - Whether the purchases are unchanged.
     */
    private fun isTheSame(purchasesList: List<is2>): Boolean =
        purchasesList == purchases

    private fun logAcknowledgementStatus(purchasesList: List<is2>) {
        purchasesList.let {
            var ack = 0
            var unack = 0
            for (purchase in it) {
                // A purchase whose JSON lacks the field is counted as acknowledged.
                if (purchase.c.optBoolean("acknowledged", true)) {
                    ack++
                } else {
                    unack++
                }
            }
            val log = dn3.a
            log.m("BillingLifecycle")
            log.a("logAcknowledgementStatus: acknowledged=$ack unacknowledged=$unack")
        }
    }

    fun onProductDetailsResponse(billingResult: hr, productDetailsResult: fr2) {
        val responseCode = billingResult.a
        val debugMessage = billingResult.c
        val log = dn3.a
        when (responseCode) {
            0 -> {
                val list: List<aq2> = productDetailsResult.b
                // An empty result still goes through processProductDetails, which then stores
                // nothing.
                if (list.isEmpty()) {
                    log.m("BillingLifecycle")
                    log.c(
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
                if (kh4.B(responseCode)) {
                    log.m("BillingLifecycle")
                    log.k("onProductDetailsResponse - Unexpected error: $responseCode $debugMessage")
                } else {
                    log.m("BillingLifecycle")
                    log.c("onProductDetailsResponse: $responseCode $debugMessage")
                }
            }
        }
    }

    private fun processProductDetails(productDetailsList: List<aq2>) {
        for (productDetails in productDetailsList) {
            // Only the in-app product "premium_upgrade" is kept. Any other type or id is ignored.
            if (productDetails.d != "inapp" || productDetails.c != "premium_upgrade") {
                continue
            }
            var current: Any? = purchaseStore.e
            // v92.k marks that no value has been stored yet. It is treated the same as an empty
            // store.
            if (current === v92.k) {
                current = null
            }
            // Each matching response is appended, so the store can hold several entries for the
            // same id. launchBillingFlow uses the first.
            val currentList = current as List<aq2>?
            purchaseStore.h(if (currentList != null) currentList + productDetails else listOf(productDetails))
        }
    }

    /**
     * Launches the billing flow for the product with the given id, using the stored product details.
     */
    fun launchBillingFlow(activity: Activity, productId: String) : Int {
        // Same "no value yet" check as in processProductDetails.
        var current: Any? = purchaseStore.e
        if (current === v92.k) {
            current = null
        }
        (current as List<aq2?>?)?.firstOrNull { it?.c == productId }?.let { purchase ->
            val productDetailsParamsBuilder = fa(16, false)
            productDetailsParamsBuilder.b = purchase

            val offerToken = purchase.a()?.d

            // The offer token is set only when the product details provide one.
            if (offerToken != null) {
                productDetailsParamsBuilder.c = offerToken
            }
            val productDetailsParamsList = listOf(tq(productDetailsParamsBuilder))

            val detailsParamsList = ArrayList(productDetailsParamsList)
            if (detailsParamsList.isEmpty()) {
                n2.n("Details of the products must be provided.")
                return 0
            }

            for (productDetailsParams in detailsParamsList) {
                if (productDetailsParams == null) {
                    n2.n("ProductDetailsParams cannot be null.")
                    return 0
                }
            }

            val paramsBuilder = uq()
            // Set only when the product details JSON carries a non-empty packageName.
            paramsBuilder.c = !detailsParamsList[0].a.b.optString("packageName").isEmpty()

            val skuDetailsTokenWasPopulated = !TextUtils.isEmpty(null)
            val skuIdWasPopulated = !TextUtils.isEmpty(null)
            val externalIdWasPopulated = !TextUtils.isEmpty(null)

            if (skuDetailsTokenWasPopulated || skuIdWasPopulated) {
                if (externalIdWasPopulated) {
                    n2.n("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                    return 0
                }
                paramsBuilder.d = jj1(13)
            } else {
                paramsBuilder.d = jj1(13)
            }
            paramsBuilder.b = ArrayList()
            paramsBuilder.e = rj4.n(detailsParamsList)

            // Launch the billing flow
            val billingResult = billingClient.c(activity, paramsBuilder)

            val responseCode = billingResult.a
            val debugMessage = billingResult.c
            val log = dn3.a
            log.m("BillingLifecycle")
            log.a("launchBillingFlow: com.jaltelin.bluetooth_codec_converter.core.billing.BillingResponse $responseCode $debugMessage")

            // Returns the Play response code, or 6 when no stored product details match productId.
            return responseCode
        }
        return 6
    }

    fun onBillingSetupFinished(billingResult: hr) {
        val responseCode = billingResult.a
        val debugMessage = billingResult.c
        val log = dn3.a
        log.m("BillingLifecycle")
        log.a("onBillingSetupFinished: $responseCode $debugMessage")
        when (responseCode) {
            0 -> {
                // Only codes 0 and 3 change the redirect flag. Any other code leaves it as it was.
                RustoreRedirectHelper.ruCheckEnabled.set(false)
                queryOneTimeProductPurchases()
                queryOneTimeProductDetails()
            }
            3 -> {
                log.m("BillingLifecycle")
                log.k("Billing unavailable — flagging for RuStore redirect")
                RustoreRedirectHelper.ruCheckEnabled.set(true)
            }
        }

        // Handled for every setup result. On failure, listeners get an error instead of a retried
        // query.
        if (productQueryPending) {
            productQueryPending = false
            if (responseCode == 0) {
                retryQueryPurchases()
            } else {
                _errorChannel.tryEmit(ResponseStatus.ERROR)
            }
        }

        // Cleared before the launch, so a queued purchase starts at most once. It is skipped if
        // the activity is gone or finishing.
        pendingPurchaseRequest?.let { (ref, productId) ->
            pendingPurchaseRequest = null
            (ref.get() as Activity?)?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // launchBillingFlow is posted to the activity's UI thread rather than run on
                    // the thread delivering this callback.
                    activity.runOnUiThread {
                        launchBillingFlow(activity, productId)
                    }
                }
            }
        }
    }

    fun onBillingServiceDisconnected() {
        val log = dn3.a
        log.m("BillingLifecycle")
        log.a("onBillingServiceDisconnected")
    }

    /**
     * In order to make purchases, you need the product details for the product you are trying to purchase.
     */
    private fun queryOneTimeProductDetails() {
        val log = dn3.a
        log.m("BillingLifecycle")
        log.a("queryOneTimeProductDetails")

        val skuDetailsParams = u44(17, false)
        val productList = productIds.map { productId ->
            val productBuilder = zn4()
            productBuilder.b = productId
            // This return leaves queryOneTimeProductDetails entirely, not just the map lambda.
            if (productBuilder.b == null) {
                n2.n("Product id must be provided.")
                return
            }
            ws2(productBuilder)
        }
        if (productList.isEmpty()) {
            n2.n("Product list cannot be empty.")
            return
        }
        val productTypes = HashSet<String>()
        for (product in productList) {
            productTypes.add("inapp")
        }
        if (productTypes.size > 1) {
            n2.n("All products should be of the same product type.")
            return
        }
        val immutableProductList = rj4.n(productList)
        skuDetailsParams.b = immutableProductList
        val client = billingClient
        if (immutableProductList == null) {
            n2.n("Product list must be set to a non empty list.")
            return
        }
        client.d(k03(skuDetailsParams), this)
    }

    /**
     * Query Google Play Billing for existing one-time purchases.
     *
     * New purchases are delivered to onPurchasesUpdated; this method gets the purchases already made.
     *
     */
    private fun queryOneTimeProductPurchases() {
        // A reconnect is started when the client is not ready. The query below is still issued on
        // the current client.
        if (!billingClient.D()) {
            val log = dn3.a
            log.m("BillingLifecycle")
            log.c("queryOneTimeProductPurchases: BillingClient is not ready")
            billingClient.e(this)
        }
        val client = billingClient
        // When sq.g returns null, the result from client.k is passed to c with dk4.e, so the
        // purchases callback still runs.
        if (sq.g(va4(client, this, "inapp"), 30000L, wx2(11, client, this), client.h(), client.f()) == null) {
            val billingResult = client.k()
            client.s(25, 9, billingResult)
            c(billingResult, dk4.e)
        }
    }

    /**
     * Queries existing one-time purchases, delivering the result to a separate listener.
     */
    private fun retryQueryPurchases() {
        val client = billingClient
        // Results go to RetryPurchasesListener instead of this manager's c.
        val listener: js2 = RetryPurchasesListener(this, 2)
        if (sq.g(va4(client, listener, "inapp"), 30000L, wx2(11, client, listener), client.h(), client.f()) == null) {
            val billingResult = client.k()
            client.s(25, 9, billingResult)
            listener.c(billingResult, dk4.e)
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: PurchaseBillingManager? = null

        /**
         * The only product queried for details. Its count appears in the empty-details log
         * message.
         */
        private val productIds: List<String> = listOf("premium_upgrade")
    }

}
