package unnamed

/** Lookups in the bluetooth_manager dump text. */
object BluetoothDumpParser {
    /** A device line: one Bluetooth address. */
    @JvmField val deviceLineRegex: Regex = A2dpDumpParser.MAC_ADDRESS_PATTERN.pattern.toRegex()

    /** Group 1 of the first match of [pattern] in [text], trimmed; null when there is none or it is blank. */
    @JvmStatic
    fun findGroup(text: String, pattern: String): String? =
        Regex(pattern).find(text)?.groupValues?.get(1)?.trim()?.takeIf { it.isNotEmpty() }
}
