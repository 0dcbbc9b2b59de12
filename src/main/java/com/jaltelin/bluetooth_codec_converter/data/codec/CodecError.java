/*
 * Enumerates codec failures, with UNSUPPORTED as its only value, and exposes a cached EnumEntries
 * view through getEntries().
 */
package com.jaltelin.bluetooth_codec_converter.data.codec;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CodecError {
    UNSUPPORTED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
