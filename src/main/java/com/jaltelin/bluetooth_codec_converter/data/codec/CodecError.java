package com.jaltelin.bluetooth_codec_converter.data.codec;

import unnamed.EnumEntries;
import unnamed.EnumUtils;

public enum CodecError {
    UNSUPPORTED;

    /**
     * The entry list is built once from values() when the class initializes.
     */
    private static final EnumEntries ENTRIES = EnumUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
