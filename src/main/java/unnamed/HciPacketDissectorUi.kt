package unnamed

/** The one-line label of an HCI packet in the packet list: its name and a short summary. */
object HciPacketDissectorUi {

    /**
     * The packet's name, a short summary, and whether it reports a failure (a non-zero status in a
     * Command Complete, Command Status or Connection Complete event).
     */
    @JvmStatic
    fun color(packet: CodecCacheKey): Triple<String, String, Boolean> {
        val p = packet.payload
        return when (packet.state) {
            HciPacketType.COMMAND -> if (p.size >= 2) {
                val opcode = u8(p, 0) or (u8(p, 1) shl 8)
                Triple(HciTables.commandName(opcode), String.format("Opcode 0x%04X", opcode), false)
            } else Triple("Command", "${p.size} bytes", false)
            HciPacketType.EVENT -> when {
                p.isEmpty() -> Triple("Event", "0 bytes", false)
                u8(p, 0) == 0x3E && p.size >= 3 -> Triple(HciTables.leSubeventName(u8(p, 2)), "LE Meta", false)
                // Command Complete: the command it answers and its status.
                u8(p, 0) == 0x0E && p.size >= 6 -> Triple(
                    HciTables.eventName(0x0E),
                    "${HciTables.commandName(u8(p, 3) or (u8(p, 4) shl 8))} · ${HciTables.statusName(u8(p, 5))}",
                    u8(p, 5) != 0,
                )
                // Command Status: the status, then the command it answers.
                u8(p, 0) == 0x0F && p.size >= 6 -> Triple(
                    HciTables.eventName(0x0F),
                    "${HciTables.commandName(u8(p, 4) or (u8(p, 5) shl 8))} · ${HciTables.statusName(u8(p, 2))}",
                    u8(p, 2) != 0,
                )
                // Connection Complete: status byte first.
                u8(p, 0) == 0x03 && p.size >= 3 ->
                    Triple(HciTables.eventName(0x03), HciTables.statusName(u8(p, 2)), u8(p, 2) != 0)
                else -> Triple(HciTables.eventName(u8(p, 0)), String.format("Event 0x%02X", u8(p, 0)), false)
            }
            HciPacketType.ACL, HciPacketType.SCO, HciPacketType.ISO -> {
                val name = packet.state.code + " Data"
                if (p.size >= 2) {
                    // The connection handle is the low 12 bits of the first two bytes.
                    val handle = (u8(p, 0) or (u8(p, 1) shl 8)) and 0x0FFF
                    Triple(name, String.format("Handle 0x%03X · %d bytes", handle, p.size), false)
                } else Triple(name, "${p.size} bytes", false)
            }
            else -> Triple("Unknown", "${p.size} bytes", false)
        }
    }

    private fun u8(bytes: ByteArray, index: Int) = bytes[index].toInt() and 0xFF
}

/** The 6-byte Bluetooth address at [offset], stored least significant byte first, as "AA:BB:CC:DD:EE:FF". */
fun ByteArray.readString(offset: Int): String =
    (5 downTo 0).joinToString(":") { String.format("%02X", this[offset + it].toInt() and 0xFF) }
