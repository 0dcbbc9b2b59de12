/*
 * Runs a LatencyViewModel measurement through ImportUiTask on a blocked test thread and checks the
 * two failure states it publishes. setUp resets ShadowAudioLoopback, sets the music volume to 5,
 * and names the device and codec a successful run would record.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.AudioManager;

import com.jaltelin.bluetooth_codec_converter.shadows.ShadowAudioLoopback;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A latency test run's error branches: no microphone permission, no tone heard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowAudioLoopback.class)
public class LatencyRunTest {
    private Application app;
    private AudioManager audioManager;
    private LatencyViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowAudioLoopback.reset();
        audioManager = app.getSystemService(AudioManager.class);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        viewModel = new LatencyViewModel(app);
        viewModel.deviceName = "WH-1000XM4";
        viewModel.codecName = "LDAC";
    }

    private void run() throws InterruptedException {
        // runBlocking returns only when the task's body has finished, so the assertions see its
        // final state without polling the looper.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ImportUiTask(audioManager, viewModel, null, 10));
    }

    @Test
    public void aToneThatNeverReachesTheMicrophoneIsNoSignalAndKeepsNoEntry() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With pacing off and a 60000 ms loopback delay, the tone reaches the microphone only long
        // after the run stops listening, so no hit is found.
        ShadowAudioLoopback.setPaced(false);
        ShadowAudioLoopback.setDelayMs(60000);

        run();

        assertEquals(new LatencyFailure(AudioIssue.NO_SIGNAL), viewModel.latencyState.getValue());
        assertTrue(((List<?>) viewModel.entries.getValue()).isEmpty());
        // After a failed run the music volume must be back at the 5 set in setUp.
        assertEquals(5, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void withoutTheMicrophonePermissionNothingPlays() throws Exception {
        // No grantPermissions call here, so RECORD_AUDIO is denied and the run fails before any
        // sample reaches the loopback.
        run();

        assertEquals(new LatencyFailure(AudioIssue.MIC_UNAVAILABLE), viewModel.latencyState.getValue());
        assertEquals(0, ShadowAudioLoopback.playedSamples().length);
    }
}
