package unnamed

/**
 * One row of the codec database's phones table. codecs is stored as supportedCodecs, searchTerms
 * as searchTarget and reliableCodecs (the "|a|b|" token text) as codecTokens; rowId 0 lets SQLite
 * assign the key.
 */
data class PhoneCodecEntry(
    val id: String,
    val manufacturer: String,
    val model: String,
    val device: String,
    val brand: String,
    val product: String,
    val codecs: List<String>,
    val codecsByVersion: Map<String, List<String>>,
    val latestAndroidVersion: String,
    val latestSdkVersion: Int,
    val submissionCount: Int,
    val searchTerms: String,
    val reliableCodecs: String,
    val staging: Boolean = false,
    val rowId: Long = 0,
)
