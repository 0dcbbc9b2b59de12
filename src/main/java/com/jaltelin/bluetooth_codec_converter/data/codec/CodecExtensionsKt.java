package com.jaltelin.bluetooth_codec_converter.data.codec;

import java.util.Locale;

import unnamed.StringUtilsKt;

public final class CodecExtensionsKt {

    public static boolean isLdac(String str) {
        return StringUtilsKt.contains(str, "LDAC", false);
    }

    public static boolean isLhdc(String str) {
        return StringUtilsKt.contains(str, "LHDC", false);
    }

    /**
     * The playback-quality setting is offered only for names containing LDAC or LHDC.
     */
    public static boolean isPlaybackQualitySupported(String str) {
        return isLdac(str) || isLhdc(str);
    }

    // Whether a codec name denotes a high-resolution codec.
    public static boolean isHdCodec(String str) {
        // Uppercasing with Locale.ROOT keeps matching independent of the device locale, such as
        // the Turkish dotted i.
        return isLdac(str) || isLhdc(str) || StringUtilsKt.contains(str.toUpperCase(Locale.ROOT), "APTX HD", false) || StringUtilsKt.contains(str.toUpperCase(Locale.ROOT), "APTX ADAPTIVE", false) ||
                StringUtilsKt.contains(str.toUpperCase(Locale.ROOT), "APTX LOSSLESS", false) || StringUtilsKt.contains(str.toUpperCase(Locale.ROOT), "OPUS", false);
    }
}
