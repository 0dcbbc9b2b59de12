/*
 * Builds one-line text for a Bluetooth codec config or a codec status, and a null receiver gives
 * the text "null". The status text nests the current config's text in brackets and lists the codec
 * names of the local and selectable capabilities.
 */
package unnamed

import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothCodecStatus
import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecStatusCompat
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtilsKt
import com.jaltelin.bluetooth_codec_converter.data.codec.getCodecTypeCompat

// One-line texts of codec configs and statuses for the codec logs.

fun BluetoothCodecConfig?.describeConfig(): String {
    if (this == null) return "null"
    // The codec name, the codec type and the three named settings come first, then codecSpecific1
    // and the priority as raw numbers.
    return "%s(type=%d) sr=%s bps=%s cm=%s cs1=%d prio=%d".format(
        CodecUtilsKt.extractCodecName(this),
        getCodecTypeCompat(),
        CodecUtils.getSampleRateName(sampleRate),
        CodecUtils.getBitsPerSampleName(bitsPerSample),
        CodecUtils.getChannelModeName(channelMode),
        codecSpecific1,
        codecPriority,
    )
}

fun BluetoothCodecStatus?.describeStatus(): String {
    if (this == null) return "null"
    // Read once so that both lists come from the same status.
    val local = BluetoothCodecStatusCompat.getCodecsLocalCapabilities(this)
    val selectable = BluetoothCodecStatusCompat.getCodecsSelectableCapabilities(this)
    // The lists print in List.toString form, for example "[A, B]"; a null current config prints as
    // "null".
    return "current=[%s] local=%s selectable=%s".format(
        BluetoothCodecStatusCompat.getCodecConfig(this).describeConfig(),
        local.map { CodecUtilsKt.extractCodecName(it) },
        selectable.map { CodecUtilsKt.extractCodecName(it) },
    )
}
