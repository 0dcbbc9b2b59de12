package unnamed

import android.app.Application
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Suspend blocks chosen by kind. Kind 23 is the mic test's recording: it opens the headset
 * microphone, records up to 8 seconds at 48 kHz while publishing the seconds left, the level and
 * the progress, then hands the samples to the view model, which plays them back. Kind 21 plays
 * the last recording again.
 */
class CodecCoroutine(
    private val kind: Byte,
    private val arg: Any?,
    private val viewModel: AudioPlaybackViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            23 -> recordAndPlay(scope)
            // Play again (the first commit's SuspendTask.java kind 21, which is not built): the
            // state goes back to idle before playback starts, so playSamples always begins from a
            // reset state.
            21 -> {
                viewModel.state.value = PlaybackStatus.IDLE
                viewModel.playSamples(scope)
            }
        }
    }

    private fun recordAndPlay(scope: CoroutineScope) {
        val viewModel = viewModel
        val state = viewModel.state
        state.value = ConnectingState.INSTANCE
        val audioManager = viewModel.getApplication<Application>().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Only a Bluetooth headset's own microphone counts; the phone's microphone would not test it.
        val headsetMic = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS).firstOrNull {
            it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it.type == AudioDeviceInfo.TYPE_BLE_HEADSET
        }
        if (headsetMic == null) {
            state.value = PlaybackError(PlaybackErrorCode.NO_HEADSET_MIC)
            return
        }
        val bufferSize = max(
            AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT),
            4096
        )
        // Without the microphone permission the constructor throws; that is the microphone error too.
        val record = try {
            AudioRecord(
                MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize
            )
        } catch (e: Exception) {
            null
        }
        if (record == null || record.state != AudioRecord.STATE_INITIALIZED) {
            record?.release()
            state.value = PlaybackError(PlaybackErrorCode.MIC_UNAVAILABLE)
            return
        }
        val total = SECONDS * SAMPLE_RATE
        val samples = ShortArray(total)
        var count = 0
        try {
            record.setPreferredDevice(headsetMic)
            record.startRecording()
            while (count < total && scope.isActive && !viewModel.stopRequested) {
                val read = record.read(samples, count, min(1024, total - count))
                if (read <= 0) break
                var peak = 0
                for (i in count until count + read) peak = max(peak, abs(samples[i].toInt()))
                count += read
                // Seconds still to record, rounded up: 8 at the start, 0 at the end.
                val secondsLeft = (total - count + SAMPLE_RATE - 1) / SAMPLE_RATE
                state.value = RecordingState(secondsLeft, min(100, peak * 100 / Short.MAX_VALUE), count * 100 / total)
            }
            record.stop()
        } catch (e: IllegalStateException) {
            count = 0
        } finally {
            record.release()
        }
        if (count == 0) {
            state.value = PlaybackError(PlaybackErrorCode.MIC_UNAVAILABLE)
            return
        }
        // A stop or a cancel during the recording plays nothing back.
        if (viewModel.stopRequested || !scope.isActive) return
        viewModel.samples = samples
        viewModel.sampleCount = count
        viewModel.playSamples(scope)
    }

    private companion object {
        const val SAMPLE_RATE = 48000
        const val SECONDS = 8
    }
}
