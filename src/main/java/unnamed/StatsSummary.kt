package unnamed

/** What the HCI traffic shows: failures, connections, reasons, signal, rate and the top commands and events. */
data class StatsSummary(
    @JvmField val errorCount: Int,
    @JvmField val disconnectCount: Int,
    @JvmField val disconnectReasons: List<ReasonCount>,
    @JvmField val connectCount: Int,
    @JvmField val encryptionChanges: Int,
    @JvmField val rssi: BleRssiStats,
    @JvmField val bleRssi: BleRssiStats,
    @JvmField val packetsPerSecond: Double,
    @JvmField val vendorCommands: Int,
    @JvmField val topCommands: List<CodeCount>,
    @JvmField val topEvents: List<CodeCount>,
)
