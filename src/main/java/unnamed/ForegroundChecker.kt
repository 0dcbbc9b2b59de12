package unnamed

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Watches which app is in the foreground (apps-specific switching): polls the usage events every
 * second while the screen is on and hands each new package to [onPackageChanged].
 */
class ForegroundChecker(
    @JvmField val service: AutoSwitchService,
    @JvmField val onPackageChanged: Function1<String, Any?>,
) {
    companion object {
        /** Reported when the checker starts, before the first poll finds a package. */
        const val INITIAL_PACKAGE = ""
        private const val POLL_INTERVAL_MS = 1000L

        /** End of the last query window; the next one starts 2 s before it. */
        @JvmField
        var lastCheckTime = 0L

        @JvmField
        var lastPackage: String? = null
    }

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmField
    @Volatile
    var running = true

    private val usageStats: UsageStatsManager? = service.getSystemService(UsageStatsManager::class.java)

    init {
        // A new checker reports the app in front at its first check, even one seen before.
        lastPackage = null
    }

    /** One check, then the next one a second later, until the checker stops. */
    @JvmField
    val pollRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!running) return
            scope.launch(block = ForegroundCheckerCoroutine(0, null, this@ForegroundChecker))
            handler.postDelayed(this, POLL_INTERVAL_MS)
        }
    }

    /** Polling pauses while the screen is off and resumes when it comes back on. */
    @JvmField
    val screenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handler.removeCallbacks(pollRunnable)
            if (intent.action == Intent.ACTION_SCREEN_ON && running) {
                handler.post(pollRunnable)
            }
        }
    }

    /** The last app moved to the foreground between [from] and [to], leaving out the system. */
    fun findForegroundPackage(from: Long, to: Long): String? {
        val events = usageStats?.queryEvents(from, to) ?: return null
        val event = UsageEvents.Event()
        var found: String? = null
        while (events.getNextEvent(event)) {
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND && event.packageName != "android") {
                found = event.packageName
            }
        }
        return found
    }
}
