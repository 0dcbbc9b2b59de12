/*
 * Connects an Application-scoped helper to the Play Billing flow through lifecycle callbacks.
 * onCreate builds the client with this object as its listener and starts the connection, and
 * onDestroy tears it down. Once the setup callback h reports code 0, purchases and product details
 * are queried, and their replies reach k and i, which feed handlePurchases and updateEntitlements.
 * handlePurchases caches the last purchase list and, when it changes, acknowledges unacknowledged
 * purchases in a coroutine through acknowledgePurchase, which retries with exponential backoff.
 * billingClient is lateinit, so onCreate must run before any query, callback or onDestroy.
 */
package com.jaltelin.bluetooth_codec_converter.core.billing

import android.app.Application
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.q_2
import com.google.android.gms.internal.play_billing.r2_2

import i9.f_2

import kotlin.math.pow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import n3.b_2
import n3.c_2
import n3.i_2
import n3.j_2
import n3.k_2
import n3.l_2
import n3.m_2
import n3.o_2
import n3.s_2
import n3.v_2

import timber.log.Timber

import utils.isServerSideError

import z9.g0_2

/**
 * Implements four listener interfaces so that the same object can be passed as the callback to
 * b_2, to b and to each v_2 request.
 */
class BillingHelper(private val context: Application) : l_2, j_2, c_2, k_2, DefaultLifecycleObserver {

    /**
     * Last purchase list handled; it starts null, so the first non-null list handlePurchases
     * receives always counts as new.
     */
    private var purchases: List<Purchase>? = null
        get() = field
        set(value) {
            field = value
        }

    private val scope = CoroutineScope(f_2.a() + g0_2.a)

    private val purchasesFlow = MutableStateFlow<List<i_2>>(emptyList())
    /**
     * Read-only view of purchasesFlow.
     */
    private val purchasesState = purchasesFlow.asStateFlow()

    /**
     * extraBufferCapacity = 1 lets one emission be buffered while no collector is ready.
     */
    private val eventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    private lateinit var billingClient: b_2

    /**
     * Filled only by updateEntitlements through postValue, which may be called off the main
     * thread.
     */
    private val purchasesLiveData = MutableLiveData<List<i_2>>()

    companion object {
        // The only product id: queryProductDetails builds one query entry per id, and
        // updateEntitlements matches the same string.
        val productIds = listOf("premium_upgrade")

        @Volatile
        private var instance: BillingHelper? = null

        // Tries up to three times and returns true once the reported code is 0 or 7, or false on a
        // listed non-retriable code or after the last attempt. Each attempt first waits a fixed
        // 500 ms for the listener. Codes 6 and -1 add a backoff of 2^attempts × 500 ms, which is
        // 1000, 2000 and 4000 ms for attempts 1 to 3, so the worst case is 8500 ms of delay. Any
        // other code that is not caught is retried without the extra wait.
        @JvmStatic
        suspend fun acknowledgePurchase(
            billingHelper: BillingHelper,
            purchaseToken: String?,
        ): Boolean {
            // A null token throws before any attempt is made.
            if (purchaseToken == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val params = n3.a_2()
            params.a = purchaseToken

            var attempts = 1 // Start with 1 attempt
            val maxRetries = 3 // Max number of retries

            // Runs for attempts 1, 2 and 3.
            while (attempts < maxRetries + 1) {
                // 500 stays until the acknowledgement listener reports a response code
                var responseCode = 500
                var billingResult: n3.g_2? = null
                // The listener writes into these locals, and the checks after the delay read
                // whatever it has stored by then.
                val listener: (n3.g_2) -> Unit = { result ->
                    responseCode = result.a
                    billingResult = result
                }

                val client = billingHelper.billingClient
                // Each guard reports a fixed result straight to the listener and logs it through
                // client.f. Only the last branch hands params and the listener to client.g, and it
                // falls back to client.e() when g returns null.
                if (!client.a()) {
                    val result = s_2.j
                    client.f.A(n1.a_2.e(2, 3, result))
                    listener(result)
                } else if (TextUtils.isEmpty(params.a)) {
                    q_2.a
                    Log.isLoggable("BillingClient", 5)
                    val result = s_2.g
                    client.f.A(n1.a_2.e(26, 3, result))
                    listener(result)
                } else if (!client.l) {
                    val result = s_2.b
                    client.f.A(n1.a_2.e(27, 3, result))
                    listener(result)
                } else if (client.g(v_2(client, params, listener, 1), 30000L, i.j_2(client, listener, 7), client.c()) == null) {
                    val result = client.e()
                    client.f.A(n1.a_2.e(25, 3, result))
                    listener(result)
                }

                // Delay to ensure no race conditions
                delay(500L)

                // If the listener has not run within the 500 ms, responseCode is still 500 and the
                // else branch decides what happens through isServerSideError.
                when (responseCode) {
                    // Purchase successfully acknowledged
                    0, 7 -> {
                        Timber.tag("BillingLifecycle").d("Purchase acknowledged")
                        return true
                    }
                    // Network error (retriable)
                    6, -1 -> {
                        val delayMillis = 2.0.pow(attempts).toLong() * 500L
                        delay(delayMillis) // Wait before retrying
                        // The retry message appears only after attempts 1 and 2, shown as (2/3)
                        // and (3/3); after the third attempt the loop ends.
                        if (attempts < maxRetries) {
                            val result = billingResult!!
                            Timber.tag("BillingLifecycle").i("Retrying... (${attempts + 1}/$maxRetries) ${result.a}: ${result.b}")
                        }
                    }
                    else -> {
                        // Known non-retriable errors and server-side errors
                        if (responseCode in listOf(2, 3, 5) || responseCode.isServerSideError()) {
                            val result = billingResult!!
                            Timber.tag("BillingLifecycle").w("Non-retriable error during acknowledgment: ${result.a} ${result.b}")
                            Timber.tag("BillingLifecycle").d("Failed to acknowledge purchase")
                            return false
                        }
                    }
                }
                attempts++
            }
            // Reached when every attempt got a retriable code or an unlisted one.
            Timber.tag("BillingLifecycle").d("Failed to acknowledge purchase after $maxRetries attempts")
            return false
        }
    }

    /**
     * Tears down only while client.a() is true; when it is false, nothing happens. Exceptions from
     * the teardown steps are caught and dropped, and the finally block sets a to 3 whether or not
     * those steps succeed.
     */
    override fun onDestroy(owner: LifecycleOwner) {

        Timber.tag("BillingLifecycle").v("onDestroy")
        if (billingClient.a()) {
            Timber.tag("BillingLifecycle").v("The client is ready. Ending the connection")
            billingClient.f.C(n1.a_2.f(12))
            try {
                try {
                    billingClient.d.F()
                    if (billingClient.h != null) {
                        val connection = billingClient.h
                        // c and b are written under the lock held in connection.a, so any thread
                        // that takes the same lock sees both changes together.
                        synchronized(connection.a) {
                            connection.c = null
                            connection.b = true
                        }
                    }
                    // The service is unbound only when both h and g are set; g is cleared
                    // afterwards in either case.
                    if (billingClient.h != null && billingClient.g != null) {
                        q_2.d(
                            "BillingClient",
                            "Unbinding from service."
                        )
                        billingClient.e.unbindService(billingClient.h)
                        billingClient.h = null
                    }

                    billingClient.g = null
                    val executorService = billingClient.t
                    if (executorService != null) {
                        executorService.shutdownNow()
                        billingClient.t = null
                    }
                } catch (e: Exception) {
                    q_2.a
                    Log.isLoggable("BillingClient", 5)
                }
            } finally {
                billingClient.a = 3
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        Timber.tag("BillingLifecycle").v("onCreate")
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }

        billingClient = b_2(context, this)

        // Connecting is skipped if a() is already true.
        if (!billingClient.a()) {
            Timber.tag("BillingLifecycle").v("The client is not ready. Starting the connection")
            billingClient.b(this)
        }
    }

    /**
     * Only code 0 starts the two queries. Any other setup code is logged and nothing more happens,
     * so no purchases or products load until a later call to h succeeds.
     */
    override fun h(billingResult: n3.g_2) {
        val responseCode = billingResult.a
        val debugMessage = billingResult.b
        Timber.tag("BillingLifecycle").v("onSetupFinished: $responseCode $debugMessage")

        if (responseCode == 0) {
            queryPurchases()
            queryProductDetails()
        }
    }

    /**
     * Also called directly by queryProductDetails with an empty list on its failure paths. A code
     * 0 passes the list, even an empty one, to updateEntitlements. Other codes are only logged: at
     * info level for server-side codes and at warn level otherwise.
     */
    override fun i(
        billingResult: n3.g_2,
        list: ArrayList<i_2>,
    ) {
        val responseCode = billingResult.a
        val debugMessage = billingResult.b
        if (responseCode == 0) {
            productIds.size
            if (list.isEmpty()) {
                Timber.tag("BillingLifecycle").w("onProductDetailsResponse: empty product details list")
                updateEntitlements(emptyList())
            } else {
                updateEntitlements(list)
            }
        } else if (responseCode.isServerSideError()) {
            Timber.tag("BillingLifecycle").i("onProductDetailsResponse: $responseCode $debugMessage")
        } else {
            Timber.tag("BillingLifecycle").w("onProductDetailsResponse: $responseCode $debugMessage")
        }
    }

    /**
     * Code 0 forwards the list to handlePurchases, null included, and handlePurchases ignores a
     * null list. Codes 1, 5 and 7 are only logged, and any other code is dropped silently.
     */
    override fun j(billingResult: n3.g_2, list: MutableList<Purchase>?) {
        val responseCode = billingResult.a
        val debugMessage = billingResult.b
        Timber.tag("BillingLifecycle").v("onPurchasesUpdated: $responseCode $debugMessage")
        when (responseCode) {
            0 -> {
                if (list == null) {
                    Timber.tag("BillingLifecycle").v("onPurchasesUpdated: null purchase list")
                    handlePurchases(null)
                } else {
                    handlePurchases(list)
                }
            }
            1 -> {
                Timber.tag("BillingLifecycle").d("onPurchasesUpdated: User canceled the purchase")
            }
            5 -> {
                Timber.tag("BillingLifecycle").w("onPurchasesUpdated: error $responseCode")
            }
            7 -> {
                Timber.tag("BillingLifecycle").d("onPurchasesUpdated: The user already owns this item")
            }
        }
    }

    /**
     * Forwards every reply to handlePurchases whatever its code, so the failure paths in
     * queryPurchases also arrive here.
     */
    override fun k(billingResult: n3.g_2, purchasesList: List<Purchase>) {
        handlePurchases(purchasesList)
    }

    /**
     * Keeps only entries whose d is "inapp" and whose c is "premium_upgrade", appending each one
     * to the current purchasesLiveData value; an unset value counts as an empty list. Entries of
     * any other type fall through the when and have no effect.
     */
    fun updateEntitlements(list: List<i_2>) {
        for (purchase in list) {
            when (purchase.d) {
                "inapp" -> {
                    if (purchase.c == "premium_upgrade") {
                        val currentList = purchasesLiveData.value.orEmpty()
                        val updatedList = buildList {
                            addAll(currentList)
                            add(purchase)
                        }

                        purchasesLiveData.postValue(updatedList)
                    }
                }

            }
        }
    }

    /**
     * A null list does nothing beyond the log. A list equal (==) to the cached one returns early.
     * Otherwise the list becomes the new cache and is scanned for unacknowledged purchases.
     */
    fun handlePurchases(purchaseList: List<Purchase>?) {
        Timber.tag("BillingLifecycle").v("handlePurchases: purchase list count ${purchaseList?.size}")

        if (purchaseList != null) {
            val isEqual = purchaseList == purchases
            if (!isEqual) {
                purchases = purchaseList
            }
            if (isEqual) {
                Timber.tag("BillingLifecycle").v("Purchase list is same")
                return
            } else {
                // Acknowledges the purchases one at a time, in list order, without blocking the
                // caller, so the log below can print before any acknowledgement finishes.
                // optBoolean defaults to true, so a purchase without the acknowledged key is
                // skipped.
                scope.launch {
                    for (purchase in purchaseList) {
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            acknowledgePurchase(this@BillingHelper, purchase.purchaseToken)
                        }
                    }
                }

                for (purchase in purchaseList) {
                    purchase.c.optBoolean("acknowledged", true)
                }
                Timber.tag("BillingLifecycle").v("purchaseList $purchaseList")
            }
        }
    }

    /**
     * Builds one "inapp" entry per product id, checks that the list is non-empty and holds a
     * single type, and then sends it through the same guard pattern as acknowledgePurchase. With
     * one id in productIds, the type set is {"inapp"} and both checks pass. Every failure branch
     * calls i with an empty list, and i logs it.
     */
    fun queryProductDetails() {
        Timber.tag("BillingLifecycle").v("queryProductDetails")

        val params = j7.d_2(null as j7.c_2?)
        val productList = productIds.map { productId ->
            val productBuilder = m_2()
            productBuilder.a = productId
            productBuilder.b = "inapp"
            if (productId == null) {
                throw IllegalArgumentException("Product id must be provided.")
            }
            n3.n_2(productBuilder)
        }
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<String>()
        for (product in productList) {
            // "play_pass_subs" entries are left out of the type count, so they may be mixed with
            // one other type.
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        params.c = r2_2.r(productList)

        val client = billingClient
        val queryProductDetailsParams = o_2(params)
        if (!client.a()) {
            val result = s_2.j
            client.f.A(n1.a_2.e(2, 7, result))
            i(result, ArrayList())
        } else if (!client.p) {
            q_2.a
            Log.isLoggable("BillingClient", 5)
            val result = s_2.p
            client.f.A(n1.a_2.e(20, 7, result))
            i(result, ArrayList())
        } else if (client.g(v_2(client, queryProductDetailsParams, this, 0), 30000L, i.j_2(client, this, 5), client.c()) == null) {
            val result = client.e()
            client.f.A(n1.a_2.e(25, 7, result))
            i(result, ArrayList())
        }
    }

    /**
     * When a() is false, b(this) is called but not awaited, and a() is then checked again at once;
     * if it is still false, the fixed result goes to k. Only the "inapp" type is queried.
     */
    fun queryPurchases() {
        if (!billingClient.a()) {
            Timber.tag("BillingLifecycle").w("Billing Client is not ready")
            billingClient.b(this)
        }

        val client = billingClient
        if (!client.a()) {
            val result = s_2.j
            client.f.A(n1.a_2.e(2, 9, result))
            r2_2.l
            k(result, com.google.android.gms.internal.play_billing.b_2.o)
        } else if (TextUtils.isEmpty("inapp")) {
            q_2.a
            Log.isLoggable("BillingClient", 5)
            val result = s_2.e
            client.f.A(n1.a_2.e(50, 9, result))
            r2_2.l
            k(result, com.google.android.gms.internal.play_billing.b_2.o)
        } else if (client.g(v_2(client, "inapp", this, 3), 30000L, i.j_2(client, this, 8), client.c()) == null) {
            val result = client.e()
            client.f.A(n1.a_2.e(25, 9, result))
            r2_2.l
            k(result, com.google.android.gms.internal.play_billing.b_2.o)
        }
    }
}
