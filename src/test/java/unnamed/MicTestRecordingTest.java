package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import com.jaltelin.bluetooth_codec_converter.shadows.ShadowAudioLoopback;

import java.util.Collections;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

/** The mic test's run: record from the headset microphone, then play back what was recorded. */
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
        run(new CodecCoroutine((byte) 23, null, viewModel));
    }

    private void run(CodecCoroutine block) {
        viewModel.startPlayback(block);
        long deadline = System.currentTimeMillis() + 20000;
        while (!viewModel.playbackJob.isCompleted() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordsTheHeadsetMicrophoneThenPlaysExactlyThatBack() {
        shadowOf(app.getSystemService(AudioManager.class)).setInputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build()));
        short[] voice = new short[8 * 48000];
        Random random = new Random(7);
        for (int i = 0; i < voice.length; i++) voice[i] = (short) (random.nextInt(20000) - 10000);
        ShadowAudioLoopback.supplyMicrophone(voice);

        run();

        assertEquals(PlaybackDone.INSTANCE, viewModel.uiState.getValue());
        assertArrayEquals(voice, ShadowAudioLoopback.playedSamples());

        // Play again: the same recording once more.
        run(new CodecCoroutine((byte) 21, null, viewModel));

        assertEquals(PlaybackDone.INSTANCE, viewModel.uiState.getValue());
        assertEquals(2 * voice.length, ShadowAudioLoopback.playedSamples().length);
    }

    @Test
    public void withoutAHeadsetMicrophoneNothingIsRecorded() {
        run();

        assertEquals(new PlaybackError(PlaybackErrorCode.NO_HEADSET_MIC), viewModel.uiState.getValue());
        assertEquals(0, ShadowAudioLoopback.playedSamples().length);
    }
}
