package unnamed

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.jaltelin.bluetooth_codec_converter.R
import kotlinx.coroutines.flow.Flow

/**
 * The premium purchase as the premium screen starts it. [launch] starts the Play purchase flow of
 * "premium_upgrade" once the billing client is set up, else tells the user the check failed (as
 * BluetoothTaskRunnable's purchase kind answers a failed setup). [events] is the stored entitlement, which
 * PurchaseBillingManager sets once a purchase is acknowledged (true: premium is owned).
 */
class PurchaseFlow(private val billing: () -> PurchaseBillingManager) {
    @JvmField val events: Flow<Boolean> = AppPreferences.premium

    fun launch(activity: FragmentActivity) {
        val manager = billing()
        val setup = manager.setupResponseCode
        if (setup == BillingClient.BillingResponseCode.OK) {
            manager.launchBillingFlow(activity, PRODUCT_ID)
            return
        }
        Toast.makeText(activity, R.string.restore_state_error_title, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val PRODUCT_ID = "premium_upgrade"
    }
}
