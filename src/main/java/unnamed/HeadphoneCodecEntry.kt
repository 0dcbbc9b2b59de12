package unnamed

import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.CodecSpecifics

/**
 * One row of the codec database's headphones table. searchTerms is stored as searchTarget and
 * reliableCodecs (the "|a|b|" token text) as codecTokens; rowId 0 lets SQLite assign the key.
 */
data class HeadphoneCodecEntry(
    val id: String,
    val deviceName: String,
    val deviceClass: String,
    val ouiPrefixes: List<String>,
    val supportedCodecs: List<String>,
    val codecDetails: List<CodecSpecifics>,
    val codecsByPhone: Map<String, List<String>>,
    val isLeAudioSupported: Boolean,
    val submissionCount: Int,
    val searchTerms: String,
    val reliableCodecs: String,
    val staging: Boolean = false,
    val rowId: Long = 0,
)
