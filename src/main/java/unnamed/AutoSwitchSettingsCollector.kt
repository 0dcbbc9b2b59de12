/*
 * Applies each emitted auto-switch setting to AutoSwitchService, with caseIndex choosing which
 * setting the value is. The monitor toggle registers or drops the bitrate playback callback,
 * bitrate and codec values are stored and then reapplied, and any other index waits briefly before
 * switching. The service's fields are shared state, so each value is written before the apply or
 * switch call that reads it.
 */
package unnamed

import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Collector for the auto-switch settings of [service]; [caseIndex] selects which value is handled. */
class AutoSwitchSettingsCollector(private val service: AutoSwitchService, private val caseIndex: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                service.bitrateMonitorEnabled = value as Boolean
                if (service.bitrateMonitorEnabled) {
                    // The registered flag keeps a repeated true emission from registering the same
                    // callback twice.
                    if (!service.bitrateCallbackRegistered) {
                        AppLogs.setTag("SVC/AutoSwitch")
                        AppLogs.debug("Registering bitrate AudioPlaybackCallback")
                        service.audioManager.registerAudioPlaybackCallback(
                            service.bitratePlaybackCallback,
                            null,
                        )
                        service.bitrateCallbackRegistered = true

                        // Seeds activePlaybackConfigs with the configurations active at the moment
                        // of registration.
                        service.activePlaybackConfigs =
                            ClockSource.snapshot(
                                service.audioManager.getActivePlaybackConfigurations()
                            )
                    }
                } else {
                    service.unregisterBitrateCallback()
                }

                service.applyBitrate()
            }
            1 -> {
                // The nullable cast lets a null emission clear the stored bitrate before it is
                // reapplied.
                service.selectedBitrate = value as Int?
                service.applyBitrate()
            }
            2 -> {
                service.selectedCodec = value as Int?
                if (service.isAutoSwitchActive()) {
                    service.switchCodec(true)
                }
            }
            else -> delayedSwitch(value as Boolean)
        }
    }

    /** Waits briefly, then switches if auto-switching is active. */
    suspend fun delayedSwitch(enabled: Boolean) {
        delay(300)
        if (service.isAutoSwitchActive()) {
            service.switchCodec(true)
        }
    }
}
