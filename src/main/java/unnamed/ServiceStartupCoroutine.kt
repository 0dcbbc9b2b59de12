/*
 * Each kind casts payload to the type it expects, so a payload of another type throws
 * ClassCastException. The first two kinds wait a fixed time and then act, and the last kind
 * performs ordered shutdown steps before switching to the main dispatcher.
 */
package unnamed

import android.content.Context
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import com.jaltelin.bluetooth_codec_converter.services.BatteryService
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Suspend block whose body depends on [kind]:
 * `0` applies a battery level to a [BatteryService] after a short delay,
 * `1` runs a [DeferredTextTask] after a delay,
 * `else` stops the app's services and hands over to [CodecBaseJob] on the main thread.
 */
class ServiceStartupCoroutine(
    private val kind: Int,
    private val payload: Any?,
    private var level: Int = 0,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val service = payload as BatteryService
                delay(500L)
                // A level of zero or below, including the default 0, skips every update; the 500
                // ms delay still runs first.
                if (level > 0) {
                    dn3.a.m("RX/Battery")
                    dn3.a.a("Updating battery status: %d%%", level)
                    service.deviceBatteryLevel = level
                    service.updateEcoMode()
                    // The notification is refreshed only while the service reports connected
                    // devices.
                    if (service.isConnectedToDevices()) {
                        service.updateNotification(true)
                    }
                }
            }

            1 -> {
                val text = payload as String
                delay(3000L)
                // The 3000 ms delay runs in the caller's context, and level is passed to the task
                // as its second argument.
                val task = DeferredTextTask(text, level, null)
                // withContext suspends until the task finishes on dd2.b.
                withContext(dd2.b, task)
            }

            else -> {
                val controller = payload as ServiceController
                val context: Context = controller.context
                val settings = AppSettings2.instance
                // 0 only for the "teal" setting while the theme flag is off
                val enabled: Int =
                    if (settings.getThemeSetting().value == "teal" && !(settings.getThemeFlag().value as Boolean)) 0 else 1

                AppServices.stopServiceIfRunning(context, AutoSwitchService::class.java)
                AppServices.stopServiceIfRunning(context, EqualizerService::class.java)
                AppServices.stopServiceIfRunning(context, BatteryService::class.java)

                ue5.N()

                CommonUtils.broadcastProfileListUpdate(CommonUtils.getAppContextOrThrow())
                CommonUtils.refreshEqualizerWidgets(CommonUtils.getAppContextOrThrow())

                // Active is set to true before the flags are read and the main-thread job starts.
                controller.status.active.emit(true)

                // Both flags are read once here, so CodecBaseJob sees the values from this moment.
                val autoSwitch = settings.getAutoSwitchFlag().value as Boolean
                val stayAlive = settings.getBackgroundFlag().value as Boolean
                withContext(
                    Dispatchers.Main,
                    CodecBaseJob(autoSwitch, stayAlive, enabled != 0, controller, null)
                )
            }
        }
    }
}
