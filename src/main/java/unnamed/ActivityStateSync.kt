/*
 * Runs one activity-side action chosen by mode when invoked as a suspend block. Modes 0 and 6 emit
 * true to the view model's UI events, any other unmatched mode emits to notifications, and the
 * rest stop all or only auto services through AppServices.
 */
package unnamed

import android.os.Build
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class ActivityStateSync(
    private val activity: SharedActivity,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                activity.viewModel.uiEvents.emit(true)
            }

            1 -> AppServices.instance.stopAllServices(activity)
            2 -> {
                // On API 34 and above with the connected-only setting on, services stay running;
                // first() reads the setting's current value once.
                if (Build.VERSION.SDK_INT >= 34 &&
                    AppSettings.instance.runServicesOnlyWhenConnected.first()
                ) {
                    return
                }

                AppServices.instance.stopAllServices(activity)
            }

            3 -> AppServices.instance.stopAllServices(activity)
            4 -> AppServices.instance.stopAllServices(activity)
            5 -> {
                if (Build.VERSION.SDK_INT >= 34 &&
                    AppSettings.instance.runServicesOnlyWhenConnected.first()
                ) {
                    // With that setting on, auto services stop only while the controller reports
                    // CONNECTED_DEVICES; any other status returns early.
                    if (activity.viewModel.controller.status.value != ConnectionStatus.CONNECTED_DEVICES) {
                        return
                    }
                }

                AppServices.instance.stopAutoServices(activity)
            }

            6 -> {
                activity.viewModel.uiEvents.emit(true)
            }

            else -> {
                // Any mode outside 0 through 6 lands here.
                activity.viewModel.notifications.emit(true)
            }
        }
    }

}
