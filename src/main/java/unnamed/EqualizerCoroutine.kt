package unnamed

import android.app.NotificationManager
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import timber.log.Timber

class EqualizerCoroutine(
    private val service: EqualizerService,
    completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        run()
    }

    suspend fun run() {
        // Variant 0 rebuilds the chain once, 1 follows the preference flow, and every other value
        // combines three flows.
        when (variant) {
            0 -> {
                val viewModel = service.getRepository()
                viewModel.rebuildEffects()
            }
            1 -> {
                // Session tracking follows the setting (the body of SuspendTask3.kt kind 7, which
                // is not built).
                EqualizerPrefs.prefDelegate.collect { active -> followSessions(active as Boolean) }
            }
            else -> {
                val stateFlow = service.getRepository().equalizerState
                val statusFlow = service.getBluetoothRepository().permissionState
                val presetFlow = service.getRepository().customPresets
                // The repository state, Bluetooth status and preset flows are combined (a renamed
                // custom preset changes the notification's preset name too), and each combined
                // result updates the notification (the body of CoroutineBlock kind 9).
                combine(stateFlow, statusFlow, presetFlow) { preset, status, _ -> preset to (status as ConnectionStatus) }
                    .collect { (preset, status) -> showState(preset, status) }
            }
        }
    }

    private fun followSessions(active: Boolean) {
        // After the service was killed, both true and false emissions are ignored.
        if (service.serviceKilled) return
        if (!active) {
            service.stopSessionTracking()
            return
        }
        val tracker = service.`sessionTracker$delegate`.value as AudioFocusController
        // The paused flag is set before the callback and receiver are registered. A repeated
        // `true` emission therefore skips registration instead of registering them twice.
        if (tracker.paused) return
        tracker.paused = true
        Timber.tag("EQ")
        Timber.i("Session tracking started")
        // With a null handler, playback callbacks arrive on the main looper.
        tracker.audioManager.registerAudioPlaybackCallback(tracker.focusChangeListener, null)
        val filter = IntentFilter()
        filter.addAction("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION")
        filter.addAction("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION")
        ContextCompat.registerReceiver(tracker.context, tracker.deviceCallback, filter, ContextCompat.RECEIVER_EXPORTED)
        tracker.reschedule()
    }

    private fun showState(preset: DeviceEqualizerSettings, status: ConnectionStatus) {
        service.preset = preset
        // CONNECTED_DEVICES updates the notification with true. Any other status first records
        // its text as the title resource.
        if (status == ConnectionStatus.CONNECTED_DEVICES) {
            service.updateNotification(true)
            return
        }
        service.titleResId = status.messageResId
        // When the service must run only while connected, nothing more happens here. Otherwise
        // Android 13 and later cancel notification 102, and earlier versions update it with false.
        if (AppPreferences.runServicesOnlyWhenConnected.value) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            service.updateNotification(false)
            return
        }
        Timber.tag("APP")
        Timber.d("EqualizerService cancel notification")
        (service.`notificationManager$delegate`.value as NotificationManager).cancel(102)
    }
}
