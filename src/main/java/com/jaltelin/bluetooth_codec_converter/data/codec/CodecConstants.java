package com.jaltelin.bluetooth_codec_converter.data.codec;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class CodecConstants {

    /**
     * Zero is shown as "Default" by both the LDAC and the LHDC name lookups.
     */
    public static final long DEFAULT_PLAYBACK = 0L;

    // Optimized for audio quality
    public static final long LDAC_OPTIMIZED_AUDIO_QUALITY = 1000L;

    // Balanced audio/connection quality, middle ground
    public static final long LDAC_BALANCED_CONNECTION_QUALITY = 1001L;

    // Optimized for connection quality
    public static final long LDAC_OPTIMIZED_CONNECTION_QUALITY = 1002L;

    // Best effort, adaptive bit rate
    public static final long LDAC_AUTO_QUALITY = 1003L;

    // LHDC maximum selectable option index (Option 1 through Option 10)
    public static final long MAX_LHDC_QUALITY_OPTIONS = 9L;

    public static final int CODEC_TYPE_SBC = 0;
    public static final int CODEC_TYPE_AAC = 1;

    /**
     * A single bit used in channel-mode masks next to the platform MONO and STEREO flags.
     */
    public static final int CHANNEL_MODE_DUAL_CHANNEL = 4;

    /**
     * A single bit used in bits-per-sample masks next to the platform 16, 24 and 32 flags.
     */
    public static final int BITS_PER_SAMPLE_24_32 = 8;

    public static final long TWO_STEP_MIN_GAP_MS = 250L;

    // Minimum spacing between consecutive sample-rate hops, in milliseconds.
    public static final long SAMPLE_RATE_HOP_MIN_GAP_MS = 1000L;

    private CodecConstants() {
    }

    public final static CodecConstants INSTANCE = new CodecConstants();

    // Fallback codec types for a sample-rate hop, tried in order; the first one the
    // device supports is used.
    public List<Integer> getSAMPLE_RATE_HOP_FALLBACK_CODECS() {
        return SAMPLE_RATE_HOP_FALLBACK_CODECS;
    }

    /**
     * Order decides preference: AAC is tried before SBC.
     */
    private static final List<Integer> SAMPLE_RATE_HOP_FALLBACK_CODECS = ArraysKt.asList(new Integer[]{
            CodecConstants.CODEC_TYPE_AAC,
            CodecConstants.CODEC_TYPE_SBC
    });
}
