package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * The media volume of the device as the stream's volume index: the value a profile saves and the
 * app later hands back to AudioManager.setStreamVolume(STREAM_MUSIC, volume, 0) when it applies it.
 */
public final class VolumeUtils {
    private VolumeUtils() {
    }

    public static int getCurrentVolume() {
        AudioManager audioManager = (AudioManager) AppContextHolder.context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
