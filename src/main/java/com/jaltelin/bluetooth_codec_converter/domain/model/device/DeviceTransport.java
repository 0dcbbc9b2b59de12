package com.jaltelin.bluetooth_codec_converter.domain.model.device;

import unnamed.jx0;
import unnamed.oj4;

public enum DeviceTransport {
    A2DP,
    LE_AUDIO;

    /**
     * Built once from values(), so getEntries() avoids the array copy that values() makes on each
     * call.
     */
    private static final jx0 entries = oj4.h(values());

    public static jx0 getEntries() {
        return entries;
    }
}
