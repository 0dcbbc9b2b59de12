package unnamed;

import android.content.Context;
import android.media.AudioManager;

/** The media volume of the device, as a percentage of its maximum. */
public final class VolumeUtils {
    private VolumeUtils() {
    }

    public static int getCurrentVolume() {
        AudioManager audioManager = (AudioManager) AppContextHolder.context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return 0;
        }
        return Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / max);
    }
}
