package unnamed

import com.google.android.vending.licensing.LicenseChecker
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The licence check SharedActivity runs on every start: asks the licensing service whether this
 * install is licensed. A refusal or an error flags the app as not licensed (the flag the RuStore
 * banner reads), and the banner is recomputed. showDialog is true when the Bluetooth permissions
 * are granted; the check runs either way.
 */
class LicenseCheckCoroutine(
    private val activity: SharedActivity,
    private val showDialog: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Whether the Bluetooth permissions are granted: SharedActivity then registers the codec
        // repository (or shows the no-permission state) before the licence answer comes.
        activity.events.tryEmit(showDialog)
        val licensed = suspendCancellableCoroutine { continuation ->
            LicenseChecker(activity).checkAccess(object : LicenseCheckerCallback {
                override fun allow(reason: Int) {
                    if (continuation.isActive) continuation.resume(true)
                }

                override fun dontAllow(reason: Int) {
                    if (continuation.isActive) continuation.resume(false)
                }

                override fun applicationError(errorCode: Int) {
                    if (continuation.isActive) continuation.resume(false)
                }
            })
        }
        val log = AppLogs.logger
        log.setTag("APP")
        log.info("Licence check (licensed=%s, dialog=%s)", licensed, showDialog)
        if (!licensed) {
            ApkSignatures.checkedFlagC.set(true)
        }
        if (activity.binding != null) {
            activity.updateBannerVisibility()
        }
    }
}
