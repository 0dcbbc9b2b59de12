package unnamed

import android.app.Application
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioTrack
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The find-headphones screen's state and its ring. The ring (SuspendTask.java kind 11 of the first
 * commit, which is not built: the .kt of that name is) plays on IO until it is stopped and leaves
 * the state IDLE, or NO_OUTPUT when no headphones could play it.
 */
class FindViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val routeHelper = AudioRouteHelper(application.getSystemService(Context.AUDIO_SERVICE) as AudioManager)

    @JvmField
    val state = MutableState(HeadphoneState.IDLE)

    @JvmField
    var job: Job? = null

    /** Starts ringing unless a ring is already running. */
    fun ring() {
        if (job?.isActive == true) return
        state.value = HeadphoneState.RINGING
        job = viewModelScope.launch(Dispatchers.IO) { playRing(this) }
    }

    /** Stops the ring; the ring restores the volume and sets the state as it ends. */
    fun stop() {
        job?.cancel(null)
    }

    fun playRing(scope: CoroutineScope) {
        val audioManager = routeHelper.audioManager
        // Flag 2 asks AudioManager for output devices only; the first one whose type is in
        // SUPPORTED_TYPES is used and the rest are ignored.
        var audioDeviceInfo: AudioDeviceInfo? = null
        for (device in audioManager.getDevices(2)) {
            if (AudioRouteHelper.SUPPORTED_TYPES.contains(device.type)) {
                audioDeviceInfo = device
                break
            }
        }
        var outputPlayed = false
        // With no supported output, or when the probe track cannot be created, nothing plays and
        // the state ends as NO_OUTPUT.
        if (audioDeviceInfo != null) {
            val probeTrack: AudioTrack? = try {
                AudioRouteHelper.createProbeTrack()
            } catch (e: Throwable) {
                null
            }
            if (probeTrack != null) {
                // Stream 3 is the music stream; its volume is saved so every exit path below can
                // restore it.
                val originalVolume = audioManager.getStreamVolume(3)
                val maxVolume = audioManager.getStreamMaxVolume(3)
                // The starting volume is 30 percent of the maximum, rounded down but at least 1.
                // Example: max 15 gives 4; max 3 gives 0, which is raised to 1.
                var targetVolume = maxVolume * 30 / 100
                if (targetVolume < 1) {
                    targetVolume = 1
                }
                var played = false
                try {
                    // If the track will not accept the chosen device, played stays false and the
                    // state becomes NO_OUTPUT.
                    if (probeTrack.setPreferredDevice(audioDeviceInfo)) {
                        probeTrack.play()
                        // two 250 ms tone bursts at 48 kHz with a short fade in and out
                        val pcm = ShortArray(38400)
                        // Only the first 24000 of the 38400 samples are filled; the last 14400
                        // stay zero, a 300 ms gap, so each loop round plays 800 ms.
                        val bursts = intArrayOf(2000, 2800)
                        for (b2 in 0 until 2) {
                            val freq = bursts[b2]
                            for (i in 0 until 12000) {
                                val t = i.toDouble()
                                // The envelope rises over the first 240 samples and falls over the
                                // last 240, 5 ms each at 48 kHz, and is 1.0 in between; the peak is
                                // 0.9 of full scale.
                                val envelope = Math.min(1.0, Math.min(t / 240.0, (12000 - i) / 240.0))
                                pcm[b2 * 12000 + i] =
                                    (Math.sin(freq * 6.283185307179586 * t / 48000.0) * envelope * 0.9 * 32767.0).toInt().toShort()
                            }
                        }
                        // Playback stops after 120 seconds, when the scope is cancelled, or when a
                        // write fails, whichever comes first.
                        val deadline = SystemClock.elapsedRealtime() + 120000L
                        var round = 0
                        playback@ while (scope.isActive && SystemClock.elapsedRealtime() < deadline) {
                            // raise the volume step by step over the first ten rounds
                            audioManager.setStreamVolume(3, targetVolume + (maxVolume - targetVolume) * Math.min(round, 10) / 10, 0)
                            // Cancellation is also checked before each chunk, so it takes effect
                            // within 2048 samples, about 43 ms.
                            var offset = 0
                            while (offset < 38400 && scope.isActive) {
                                // Writes go in chunks of at most 2048 samples, and the offset
                                // advances by however many the track accepted.
                                val written = probeTrack.write(pcm, offset, Math.min(2048, 38400 - offset))
                                // Zero or an error code leaves the whole playback loop, not just
                                // this round; played is still set to true after it.
                                if (written <= 0) {
                                    break@playback
                                }
                                offset += written
                            }
                            round++
                        }
                        played = true
                    }
                } catch (e2: IllegalStateException) {
                } finally {
                    // Pause and flush errors are swallowed so release and the volume restore
                    // always run.
                    try {
                        probeTrack.pause()
                        probeTrack.flush()
                    } catch (th5: Throwable) {
                    }
                    probeTrack.release()
                    try {
                        audioManager.setStreamVolume(3, originalVolume, 0)
                    } catch (th6: Throwable) {
                    }
                }
                outputPlayed = played
            }
        }
        // The state is set only after the track is released and the volume restored; anything
        // short of a played probe reports NO_OUTPUT.
        state.value = if (outputPlayed) HeadphoneState.IDLE else HeadphoneState.NO_OUTPUT
    }
}
