package unnamed

/** The one-line label of an HCI packet in the packet list: its name and a short summary. */
object HciPacketDissectorUi {

    @JvmStatic
    fun color(packet: CodecCacheKey): Pair<String, String> {
        val p = packet.payload
        return when (packet.state) {
            HciPacketType.COMMAND -> if (p.size >= 2) {
                val opcode = u8(p, 0) or (u8(p, 1) shl 8)
                HciTables.commandName(opcode) to String.format("Opcode 0x%04X", opcode)
            } else "Command" to "${p.size} bytes"
            HciPacketType.EVENT -> when {
                p.isEmpty() -> "Event" to "0 bytes"
                u8(p, 0) == 0x3E && p.size >= 3 -> HciTables.leSubeventName(u8(p, 2)) to "LE Meta"
                // Command Complete: the command it answers and its status.
                u8(p, 0) == 0x0E && p.size >= 6 ->
                    HciTables.eventName(0x0E) to
                        "${HciTables.commandName(u8(p, 3) or (u8(p, 4) shl 8))} · ${HciTables.statusName(u8(p, 5))}"
                // Command Status: the status, then the command it answers.
                u8(p, 0) == 0x0F && p.size >= 6 ->
                    HciTables.eventName(0x0F) to
                        "${HciTables.commandName(u8(p, 4) or (u8(p, 5) shl 8))} · ${HciTables.statusName(u8(p, 2))}"
                else -> HciTables.eventName(u8(p, 0)) to String.format("Event 0x%02X", u8(p, 0))
            }
            HciPacketType.ACL, HciPacketType.SCO, HciPacketType.ISO -> {
                val name = packet.state.code + " Data"
                if (p.size >= 2) {
                    // The connection handle is the low 12 bits of the first two bytes.
                    val handle = (u8(p, 0) or (u8(p, 1) shl 8)) and 0x0FFF
                    name to String.format("Handle 0x%03X · %d bytes", handle, p.size)
                } else name to "${p.size} bytes"
            }
            else -> "Unknown" to "${p.size} bytes"
        }
    }

    private fun u8(bytes: ByteArray, index: Int) = bytes[index].toInt() and 0xFF
}

/** The 6-byte Bluetooth address at [offset], stored least significant byte first, as "AA:BB:CC:DD:EE:FF". */
fun ByteArray.readString(offset: Int): String =
    (5 downTo 0).joinToString(":") { String.format("%02X", this[offset + it].toInt() and 0xFF) }
