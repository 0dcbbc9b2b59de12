package unnamed;

import android.bluetooth.BluetoothCodecConfig;

import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecConfigCompatKt;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecExtensionsKt;

/** Whether a saved codec profile is the codec config the headset is playing with. */
public final class DatabaseQuery {
    private DatabaseQuery() {
    }

    /**
     * The codec, sample rate, bit depth and channel mode must all be the config's; the quality
     * (codecSpecific1) counts only for the codecs that have a playback quality (LDAC, LHDC).
     */
    public static boolean matches(ProfileCodecSettings entry, BluetoothCodecConfig config) {
        if (entry.codecType != BluetoothCodecConfigCompatKt.getCodecTypeCompat(config)
                || entry.sampleRate != config.getSampleRate()
                || entry.bitsPerSample != config.getBitsPerSample()
                || entry.channelMode != config.getChannelMode()) {
            return false;
        }
        return !CodecExtensionsKt.isPlaybackQualitySupported(entry.codecName)
                || entry.codecSpecific1 == config.getCodecSpecific1();
    }
}
