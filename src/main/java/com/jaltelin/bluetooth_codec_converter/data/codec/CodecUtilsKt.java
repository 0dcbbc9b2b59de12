package com.jaltelin.bluetooth_codec_converter.data.codec;

import android.bluetooth.BluetoothCodecConfig;

import unnamed.ng3;
import unnamed.ug3;

public final class CodecUtilsKt {
    /**
     * Reads the text form of the config and expects "codecName:" followed by a comma-terminated
     * value.
     */
    public static final String extractCodecName(BluetoothCodecConfig config) {
        String configStr = config.toString();

        String afterName = ng3.T0(configStr, "codecName:", configStr);
        String untilComma = ng3.W0(afterName, ",");

        return ng3.Z0(untilComma).toString();
    }

    public static final Integer extractCodecType(BluetoothCodecConfig config) {
        String configStr = config.toString();

        // Same parsing as extractCodecName, but keyed on "mCodecType:".
        String afterType = ng3.T0(configStr, "mCodecType:", configStr);
        String untilComma = ng3.W0(afterType, ",");

        String cleaned = ng3.Z0(untilComma).toString();
        return ug3.m0(cleaned);
    }
}
