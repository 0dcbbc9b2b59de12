package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the audio outputs for the equalizer service: the registered device callback, the
 * handler it runs on and the debounced reaction still pending. The service's teardown removes
 * the pending reaction, unregisters the callback and clears both so a later start registers again.
 */
public final class AudioMonitorState {
    public final AudioManager audioManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public OutputDeviceCallback deviceCallback;
    public Runnable pendingRunnable;
    public boolean active;

    public AudioMonitorState(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
