package unnamed

import android.media.AudioManager
import android.media.AudioPlaybackConfiguration
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import kotlinx.coroutines.launch

/**
 * The auto-switch service's playback watchers: kind 0 polls the source sample rate while audio
 * plays (adaptive sampling), kind 1 tells the live-bitrate text whether audio plays.
 */
class PlaybackCallback(
    private val service: AutoSwitchService,
    private val kind: Int,
) : AudioManager.AudioPlaybackCallback() {

    override fun onPlaybackConfigChanged(configs: MutableList<AudioPlaybackConfiguration>) {
        val playing = ClockSource.hasActivePlayback(configs)
        when (kind) {
            0 -> {
                val checker = service.sourceSampleRateChecker ?: return
                // One poller at a time: a new playback state replaces the running poll.
                checker.job?.cancel(null)
                checker.job = if (playing) {
                    checker.scope.launch(block = SampleRatePoller(checker, null))
                } else {
                    null
                }
            }
            else -> {
                service.bitrateCallbackActive = playing
                service.updateBitrateText()
            }
        }
    }
}
