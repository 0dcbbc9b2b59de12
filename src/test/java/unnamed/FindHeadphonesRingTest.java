/*
 * Drives FindViewModel under Robolectric, with ShadowAudioLoopback recording what is played,
 * through the ring path with an A2DP output and the path with no output at all. setUp resets the
 * loopback and sets the music stream to volume 2, so each test can check that the volume ends back
 * at 2. The ring runs asynchronously, so waitFor keeps idling the main looper until a condition
 * holds or ten seconds pass.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import com.jaltelin.bluetooth_codec_converter.shadows.ShadowAudioLoopback;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

/** Find headphones: the ring on the connected headphones, louder step by step, and the volume after it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowAudioLoopback.class)
public class FindHeadphonesRingTest {
    private AudioManager audioManager;
    private FindViewModel viewModel;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAudioLoopback.reset();
        audioManager = app.getSystemService(AudioManager.class);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        viewModel = new FindViewModel(app);
    }

    private void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs main-thread work posted after the condition became true or the deadline
        // passed; waitFor never fails on timeout itself, so the assertions that follow catch it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ringsLouderStepByStepAndStoppingRestoresTheVolume() throws Exception {
        shadowOf(audioManager).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build()));
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Start is 30 percent of the maximum, rounded down, but at least 1; for a maximum of 15
        // that is 15 * 30 / 100 = 4.
        int start = Math.max(1, max * 30 / 100);

        viewModel.ring();
        assertEquals(HeadphoneState.RINGING, viewModel.state.getValue());
        // The second round starts one step above 30 percent of the maximum.
        waitFor(() -> audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > start);
        // Each step adds a tenth of the range above the start, so with maximum 15 and start 4 the
        // expected volume is 4 + 11 / 10 = 5.
        assertEquals(start + (max - start) / 10, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // At least 38400 samples must have reached the loopback by the time the volume stepped up.
        assertTrue(ShadowAudioLoopback.playedSamples().length >= 38400);

        viewModel.stop();
        // Waiting for the job to complete lets whatever it does on ending, such as the volume
        // checked below, finish first.
        waitFor(() -> viewModel.job.isCompleted());

        assertEquals(2, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(HeadphoneState.IDLE, viewModel.state.getValue());
    }

    @Test
    public void withNoHeadphonesConnectedNothingRings() throws Exception {
        // No output devices are set on the shadow audio manager here.
        viewModel.ring();
        waitFor(() -> viewModel.job.isCompleted());

        assertEquals(HeadphoneState.NO_OUTPUT, viewModel.state.getValue());
        assertEquals(0, ShadowAudioLoopback.playedSamples().length);
        assertEquals(2, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
