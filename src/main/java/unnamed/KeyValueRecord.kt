package unnamed

/** One row of the codec database's codec_meta table: a setting name and its stored text. */
data class KeyValueRecord(
    val key: String,
    val value: String,
)
