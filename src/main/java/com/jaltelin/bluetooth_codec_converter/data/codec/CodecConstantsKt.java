package com.jaltelin.bluetooth_codec_converter.data.codec;

import android.bluetooth.BluetoothCodecConfig;

import java.util.List;

public final class CodecConstantsKt {

    // Picks the first fallback codec, other than the current one, that the device supports;
    // otherwise SBC, unless SBC is already the current codec.
    public static Integer pickSampleRateHopCodec(List<BluetoothCodecConfig> supportedCodecs, Integer currentCodecType) {
        for (var candidate : CodecConstants.INSTANCE.getSAMPLE_RATE_HOP_FALLBACK_CODECS()) {
            // Skipping the current codec ensures a hop always changes the codec type.
            if (currentCodecType != null && candidate.intValue() == currentCodecType.intValue()) continue;
            // An empty supported list skips every candidate, so the result falls through to SBC.
            if (supportedCodecs.isEmpty()) continue;

            final boolean supported = supportedCodecs.stream().anyMatch(config -> BluetoothCodecConfigCompatKt.getCodecTypeCompat(config) == candidate);
            if (supported) return candidate;
        }

        // Null means nothing to hop to. That happens only when SBC is already current and no other
        // candidate matched.
        return currentCodecType != null && currentCodecType == CodecConstants.CODEC_TYPE_SBC ? null : CodecConstants.CODEC_TYPE_SBC;
    }
}
