package unnamed;

import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.Set;

/**
 * The audio route of the find-headphones ring: the AudioManager it plays through, the output
 * device types that count as headphones, and the track that plays the ring.
 */
public final class AudioRouteHelper {
    /** Bluetooth outputs a headset can be: classic A2DP, LE Audio headset or speaker, hearing aid. */
    public static final Set<Integer> SUPPORTED_TYPES = Set.of(
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_BLE_HEADSET,
            AudioDeviceInfo.TYPE_BLE_SPEAKER,
            AudioDeviceInfo.TYPE_HEARING_AID);

    public final AudioManager audioManager;

    public AudioRouteHelper(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    /** A streaming track of mono 16-bit PCM at 48 kHz on the music stream. */
    public static AudioTrack createProbeTrack() {
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        AudioFormat format = new AudioFormat.Builder().setSampleRate(48000).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build();
        return new AudioTrack(attributes, format, bufferSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
    }
}
