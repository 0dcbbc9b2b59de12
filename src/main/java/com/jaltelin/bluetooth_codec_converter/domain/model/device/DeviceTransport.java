/*
 * Enumerates the two audio transports, classic A2DP and LE Audio, and exposes them as Kotlin enum
 * entries.
 */
package com.jaltelin.bluetooth_codec_converter.domain.model.device;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceTransport {
    A2DP,
    LE_AUDIO;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<DeviceTransport> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DeviceTransport> getEntries() {
        return entries;
    }
}
