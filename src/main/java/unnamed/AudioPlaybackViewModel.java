/*
 * Plays the 16-bit PCM buffer held in samples through an AudioTrack and publishes progress and
 * outcome through a state flow. startPlayback launches a coroutine on the main dispatcher in the
 * view-model scope with the given block. playSamples does the audio work: it writes the buffer in
 * chunks, emits a percentage after each chunk, waits briefly for the track to drain, releases it
 * and then emits done or an error. samples, sampleCount and stopRequested are shared between
 * callers and that work.
 */
package unnamed;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import android.app.Application;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

/**
 * ViewModel that plays 16-bit PCM samples through an AudioTrack and publishes the playback state.
 */
public final class AudioPlaybackViewModel extends AndroidViewModel {
    public final FileCleaner trackFactory;

    public short[] samples;
    public int sampleCount;
    public Job playbackJob;

    /**
     * Checked between chunks and during the drain wait; volatile so a write from another thread is
     * seen there.
     */
    public volatile boolean stopRequested;

    public final MutableState state =
            new MutableState(PlaybackStatus.IDLE);

    /**
     * Read-only view for observers; every emission goes through state.
     */
    public final StateFlow uiState = FlowKt.asStateFlow(state);

    public AudioPlaybackViewModel(Application app) {
        super(app);
        AudioManager audio = (AudioManager) app.getSystemService("audio");
        this.trackFactory = new FileCleaner(audio);
    }

    /** Launch the playback coroutine if one isn't already running. */
    public void startPlayback(final Function2 block) {
        Job job = playbackJob;
        // While a job is still running the call does nothing. stopRequested is cleared before
        // launch so a stop left over from an earlier run can't end the new one at once.
        if (job == null || job.isCompleted()) {
            stopRequested = false;
            this.playbackJob = Coroutines.launch(
                    ViewModelKt.getViewModelScope(this),
                    DispatcherHolder.MAIN,
                    null,
                    new BackgroundTaskContinuation(block, this, null, (byte) 14),
                    2);
        }
    }

    public void playSamples(CoroutineScope scope) {
        // n bounds the loop, while the percentage divides by the field again; with sampleCount 0
        // the loop never runs, so there is no division by zero.
        int n = sampleCount;
        MutableState state = this.state;

        short[] data = samples;
        if (data == null) {
            return;
        }

        Object result;
        try {
            // A throwing createTrack becomes a Result failure, which maps to a null track and an
            // OUTPUT_UNAVAILABLE error below.
            result = FileCleaner.createTrack();
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        AudioTrack track = (AudioTrack) (result instanceof Result.Failure ? null : result);
        boolean ok = true;
        if (track != null) {
            try {
                track.play();
                int pos = 0;
                while (pos < n) {
                    if (stopRequested || !CoroutineScopes.isActive(scope)) {
                        break;
                    }
                    // At most 1024 samples per call, so stop and cancellation are checked between
                    // chunks.
                    int written = track.write(data, pos, Math.min(1024, n - pos));
                    // A zero or negative return ends the loop early, and ok stays true in that
                    // case.
                    if (written <= 0) {
                        break;
                    }
                    pos += written;
                    // Widened to long so pos * 100 can't overflow int; for example, 1024 of 4410
                    // samples gives 102400 / 4410 = 23 percent.
                    int pct = (int) (((long) pos * 100) / sampleCount);
                    PlaybackProgress emitValue = new PlaybackProgress(pct);
                    state.emit(null, emitValue);
                }
                track.stop();
                // Give the track up to a second to drain what was written.
                long deadline = SystemClock.elapsedRealtime() + 1000L;
                // Polls every 20 ms until the head has passed every written sample, a stop is
                // requested, the scope is cancelled or the deadline passes.
                while (!stopRequested && CoroutineScopes.isActive(scope)
                        && track.getPlaybackHeadPosition() < pos
                        && SystemClock.elapsedRealtime() < deadline) {
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException e) {
                        throw sneakyThrow(e);
                    }
                }
            } catch (IllegalStateException ignored) {
                ok = false;
            } finally {
                // Runs on every path out of the try, including the rethrown interruption.
                track.release();
            }
        } else {
            ok = false;
        }

        // A cancelled scope emits no final value, so the state stays at the last progress
        // reported.
        if (CoroutineScopes.isActive(scope)) {
            Object finishValue = ok ? PlaybackDone.INSTANCE
                    : new PlaybackError(PlaybackErrorCode.OUTPUT_UNAVAILABLE);
            state.emit(null, finishValue);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
