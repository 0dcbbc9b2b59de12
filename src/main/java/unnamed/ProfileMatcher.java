package unnamed;

import android.bluetooth.BluetoothCodecConfig;

import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecConfigCompatKt;

/**
 * Whether a saved profile is the active codec config: same codec, and each setting the profile
 * fixes (0 leaves it open, as the profile tiles show it) equal to the config's.
 */
public final class ProfileMatcher {
    private ProfileMatcher() {
    }

    public static boolean matches(ProfileCodecSettings profile, BluetoothCodecConfig config) {
        return profile.codecType == BluetoothCodecConfigCompatKt.getCodecTypeCompat(config)
                && (profile.sampleRate == 0 || profile.sampleRate == config.getSampleRate())
                && (profile.bitsPerSample == 0 || profile.bitsPerSample == config.getBitsPerSample())
                && (profile.channelMode == 0 || profile.channelMode == config.getChannelMode())
                && (profile.codecSpecific1 == 0L || profile.codecSpecific1 == config.getCodecSpecific1());
    }
}
