/*
 * Classifies codec display names by substring. Names containing LDAC or LHDC support
 * playback-quality selection, and those plus aptX HD, Adaptive, Lossless and Opus count as HD.
 */
package com.jaltelin.bluetooth_codec_converter.data.codec;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class CodecExtensionsKt {

    public static boolean isLdac(String str) {
        // The false argument makes the match case-sensitive, so "ldac" does not match; isHdCodec
        // uppercases the name only for its other checks.
        return StringsKt.contains(str, "LDAC", false);
    }

    public static boolean isLhdc(String str) {
        return StringsKt.contains(str, "LHDC", false);
    }

    public static boolean isPlaybackQualitySupported(String str) {
        return isLdac(str) || isLhdc(str);
    }

    // Whether a codec name denotes a high-resolution codec.
    public static boolean isHdCodec(String str) {
        return isLdac(str) || isLhdc(str) || StringsKt.contains(str.toUpperCase(Locale.ROOT), "APTX HD", false) || StringsKt.contains(str.toUpperCase(Locale.ROOT), "APTX ADAPTIVE", false) ||
                StringsKt.contains(str.toUpperCase(Locale.ROOT), "APTX LOSSLESS", false) || StringsKt.contains(str.toUpperCase(Locale.ROOT), "OPUS", false);
    }
}
