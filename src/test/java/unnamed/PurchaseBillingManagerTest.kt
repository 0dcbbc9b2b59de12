/*
 * Checks PurchaseBillingManager with the Play Billing library under Robolectric, where the billing
 * setup reports BILLING_UNAVAILABLE. connect clears the RuStore flag and attaches the manager to a
 * lifecycle moved to CREATED. It then polls the main looper for up to five seconds until the setup
 * result sets the flag again. The tests cover a purchase with no product details, a handed
 * purchase that is never acknowledged, and a restore whose pending product query becomes an error.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseBillingManagerTest {
    private lateinit var manager: PurchaseBillingManager

    @Before
    fun connect() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        // Cleared first so the wait below ends only on this setup's answer, not on a value left
        // from another test.
        RustoreRedirectHelper.ruCheckEnabled.set(false)
        manager = PurchaseBillingManager(RuntimeEnvironment.getApplication())
        val owner = object : LifecycleOwner {
            // A minimal owner with its own registry; moving it to CREATED delivers ON_CREATE to
            // the manager.
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.addObserver(manager)
        owner.registry.currentState = Lifecycle.State.CREATED
        // The library answers the connection from its own threads; wait for its setup result.
        val until = System.currentTimeMillis() + 5000
        // If the flag never turns on, the loop gives up after 5 s and the first test's assertion
        // fails.
        while (!RustoreRedirectHelper.ruCheckEnabled.get() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun buyingWithNoStoreFlagsRustoreAndStaysUnpaid() {
        // No Play store here: the setup answers BILLING_UNAVAILABLE, which flags the RuStore redirect.
        assertTrue(RustoreRedirectHelper.ruCheckEnabled.get())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No product details were loaded, so the purchase flow does not start.
        assertEquals(BillingClient.BillingResponseCode.ERROR, manager.launchBillingFlow(activity, "premium_upgrade"))
        assertFalse(AppPreferences.premium.value)
    }

    @Test
    fun handedPurchaseIsRetriedThreeTimesThenPublishedUnpaid() {
        val json = """{"orderId":"GPA.1","productId":"premium_upgrade","purchaseState":0,""" +
            """"purchaseToken":"tok-1","acknowledged":false}"""
        // A Purchase built from JSON, as the listener would receive it, not yet acknowledged.
        val purchase = Purchase(json, "sig")
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // Taken before the call so the elapsed time below covers every retry delay.
        val start = System.currentTimeMillis()
        manager.onPurchasesUpdated(ok, mutableListOf(purchase))
        // billingState is null until published; the first non-null value is awaited for up to 15
        // s, more than the 7 s the retries take.
        val published = runBlocking { withTimeout(15000) { manager.billingState.filterNotNull().first() } }
        // The disconnected client's answer is retried after 1 s, 2 s and 4 s before giving up.
        assertTrue(System.currentTimeMillis() - start >= 7000)
        assertEquals(listOf(purchase), published)
        // No acknowledgement, no entitlement.
        assertFalse(AppPreferences.premium.value)
    }

    @Test
    fun restoreWithNoStoreReportsAnError() {
        // Marks a product query as pending, which the reconnect's setup answer must resolve.
        manager.productQueryPending = true
        val error = runBlocking {
            // UNDISPATCHED starts collecting errorChannel at once on this thread, so the collector
            // is already waiting before the reconnect can send an error; it then continues on IO.
            val first = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { manager.errorChannel.first() }
            // The restore reconnects; the setup answers unavailable, so the pending query turns
            // into an error instead of a purchase query.
            manager.reconnectBillingClient()
            withTimeout(5000) {
                // Keeps idling the main looper, where posted callbacks run, every 20 ms until the
                // error has arrived, within 5 s.
                while (!first.isCompleted) {
                    shadowOf(Looper.getMainLooper()).idle()
                    kotlinx.coroutines.delay(20)
                }
                first.await()
            }
        }
        assertEquals(PurchaseBillingManager.ErrorState.ERROR, error)
        assertFalse(manager.productQueryPending)
    }
}
