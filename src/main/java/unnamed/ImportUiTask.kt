package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.jaltelin.bluetooth_codec_converter.R
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Suspend blocks chosen by kind. Kind 10 is one latency test run: with the music stream at full
 * volume it listens to half a second of silence for the detection threshold, then plays the 1 kHz
 * test tone through the headset eight times, half a second apart, and times its arrival at the
 * phone microphone. The largest group of close results gives the latency (its median) and its
 * min and max; the run is added to the history. The volume the user had is restored in every case.
 * Kind 0 tells the outcome of a settings import.
 */
class ImportUiTask(
    private val audioManager: AudioManager?,
    private val viewModel: LatencyViewModel?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    private var backupResult: BackupResult? = null
    private var context: Context? = null

    constructor(result: BackupResult?, dialog: BackupDialog, context: Context, kind: Int) : this(null, null, null, kind) {
        backupResult = result
        this.context = context
    }

    /** Kind 0: the import's item count, in a new or a legacy backup; a null result (no backup)
     *  was told by the import already. */
    fun run() {
        val result = backupResult ?: return
        val context = context ?: return
        val text = if (result.wasNewFormat) R.string.toast_backup_restored else R.string.toast_backup_restored_legacy
        Toast.makeText(context, context.getString(text, result.itemCount), Toast.LENGTH_SHORT).show()
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 10 is the only body its callers here start.
        if (kind == 10) measure(scope)
    }

    private fun measure(scope: CoroutineScope) {
        val viewModel = viewModel!!
        val state = viewModel.latencyState
        if (ContextCompat.checkSelfPermission(viewModel.context, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            state.value = LatencyFailure(AudioIssue.MIC_UNAVAILABLE)
            return
        }
        val track = try {
            AudioLatencyHelper.createTrack()
        } catch (e: Exception) {
            null
        }
        if (track == null || track.state != AudioTrack.STATE_INITIALIZED) {
            track?.release()
            state.value = LatencyFailure(AudioIssue.OUTPUT_UNAVAILABLE)
            return
        }
        val bufferSize = maxOf(
            AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT),
            8192
        )
        val record = try {
            AudioRecord(
                MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize
            )
        } catch (e: Exception) {
            null
        }
        if (record == null || record.state != AudioRecord.STATE_INITIALIZED) {
            record?.release()
            track.release()
            state.value = LatencyFailure(AudioIssue.MIC_UNAVAILABLE)
            return
        }
        val volume = AudioLatencyHelper(audioManager, 10)
        val userVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
        val hits = ArrayList<Int>()
        try {
            audioManager?.setStreamVolume(
                AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0
            )
            track.play()
            record.startRecording()
            val stopped: () -> Boolean = { !scope.isActive }
            val readBuffer = ShortArray(256)
            val window = ShortArray(2048)
            val toneBuffer = ShortArray(256)
            val silence = ShortArray(256)
            val windowFill = Ref.IntRef()
            val toneIndex = Ref.LongRef()
            val writtenFrames = Ref.LongRef()
            // The room's background level, heard while silence plays, sets the detection threshold.
            val threshold = AudioLatencyHelper.calibrateLatency(
                stopped, record, readBuffer, windowFill, toneBuffer, toneIndex, silence, track,
                writtenFrames, window
            )
            for (round in 1..ROUNDS) {
                if (!scope.isActive) break
                if (round > 1) {
                    // Half a second of silence lets the last tone die away; what is heard meanwhile
                    // includes its tail, so it does not change the threshold.
                    AudioLatencyHelper.calibrateLatency(
                        stopped, record, readBuffer, windowFill, toneBuffer, toneIndex, silence, track,
                        writtenFrames, window
                    )
                }
                val latencyMs = AudioLatencyHelper.measureLatency(
                    writtenFrames, track, stopped, record, readBuffer, windowFill, volume, window,
                    toneBuffer, toneIndex, silence, threshold
                )
                if (latencyMs != null) hits.add(latencyMs)
                state.value = ProgressState(round, latencyMs)
            }
        } finally {
            try {
                track.pause()
                track.flush()
                record.stop()
            } catch (e: IllegalStateException) {
            }
            track.release()
            record.release()
            volume.setVolume(userVolume)
        }
        // A stopped run leaves the state to the stop.
        if (!scope.isActive) return
        val cluster = AudioLatencyHelper.findMedianCluster(hits)
        if (cluster == null) {
            state.value = LatencyFailure(AudioIssue.NO_SIGNAL)
            return
        }
        val result = LatencyResult(cluster.first as Int, cluster.second as Int, cluster.third as Int)
        viewModel.addEntry(result.latency)
        state.value = result
    }

    private companion object {
        const val SAMPLE_RATE = 48000
        const val ROUNDS = 8
    }
}
