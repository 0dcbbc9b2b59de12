/*
 * Starts AudioPlaybackViewModel's mic test through a CodecCoroutine and checks that it ends in
 * PlaybackError NO_HEADSET_MIC with nothing played. run waits up to 20 seconds for playbackJob to
 * complete, idling the main looper between checks and once more after, so state posted at the end
 * has landed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jaltelin.bluetooth_codec_converter.shadows.ShadowAudioLoopback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mic test's error branch: no headset microphone, nothing recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowAudioLoopback.class)
public class MicTestRecordingTest {
    private Application app;
    private AudioPlaybackViewModel viewModel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowAudioLoopback.reset();
        ShadowAudioLoopback.setPaced(false);
        viewModel = new AudioPlaybackViewModel(app);
    }

    private void run() {
        viewModel.startPlayback(new CodecCoroutine((byte) 23, null, viewModel));
        long deadline = System.currentTimeMillis() + 20000;
        while (!viewModel.playbackJob.isCompleted() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // The loop ends on completion or at the deadline; if the job never finished, the
            // assertions fail instead.
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutAHeadsetMicrophoneNothingIsRecorded() {
        run();

        assertEquals(new PlaybackError(PlaybackErrorCode.NO_HEADSET_MIC), viewModel.uiState.getValue());
        assertEquals(0, ShadowAudioLoopback.playedSamples().length);
    }
}
