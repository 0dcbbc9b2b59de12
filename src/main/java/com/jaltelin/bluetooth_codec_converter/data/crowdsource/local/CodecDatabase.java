package com.jaltelin.bluetooth_codec_converter.data.crowdsource.local;

import unnamed.DeviceDao;
import unnamed.e03;

public abstract class CodecDatabase extends e03 {


    /**
     * Implemented in CodecDatabase_Impl, which serves it through its daoLazy field.
     */
    public abstract DeviceDao codecDao();
}
