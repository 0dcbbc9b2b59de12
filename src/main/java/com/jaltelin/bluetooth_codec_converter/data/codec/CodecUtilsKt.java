/*
 * Reads the codec name and numeric codec type from a codec config's toString text, taking whatever
 * lies between a marker and the next comma.
 */
package com.jaltelin.bluetooth_codec_converter.data.codec;

import android.bluetooth.BluetoothCodecConfig;

import kotlin.text.StringsKt;

public final class CodecUtilsKt {
    public static final String extractCodecName(BluetoothCodecConfig config) {
        String configStr = config.toString();

        // Without the marker the whole string is kept, so the result is whatever comes before its
        // first comma.
        String afterName = StringsKt.substringAfter(configStr, "codecName:", configStr);
        String untilComma = StringsKt.substringBefore(afterName, ",", afterName);

        return StringsKt.trim((CharSequence) untilComma).toString();
    }

    public static final Integer extractCodecType(BluetoothCodecConfig config) {
        String configStr = config.toString();

        String afterType = StringsKt.substringAfter(configStr, "mCodecType:", configStr);
        String untilComma = StringsKt.substringBefore(afterType, ",", afterType);

        String cleaned = StringsKt.trim((CharSequence) untilComma).toString();
        // "mCodecType:2, x" gives 2, and non-numeric text gives null.
        return StringsKt.toIntOrNull(cleaned);
    }
}
