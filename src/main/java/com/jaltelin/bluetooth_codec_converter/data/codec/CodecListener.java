package com.jaltelin.bluetooth_codec_converter.data.codec;

import android.bluetooth.BluetoothCodecStatus;

// What CodecManager reports back: a codec write settled, a codec call failed, a status was read.
public interface CodecListener {

    void onCodecChanged(boolean changed);

    void onError(CodecError codecError);

    void onStateChanged(BluetoothCodecStatus status);
}
