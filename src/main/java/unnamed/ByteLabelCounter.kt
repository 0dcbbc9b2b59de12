package unnamed

/** Collects advertising RSSI bytes (signed dBm) with the device address each came from. */
class ByteLabelCounter {
    /** Samples per device address. */
    val map = HashMap<String, Int>()
    var total = 0
        private set
    var sum = 0L
        private set
    var min = Int.MAX_VALUE
        private set
    var max = Int.MIN_VALUE
        private set
    var latestSample: Int? = null
        private set

    fun add(rssi: Byte, address: String) {
        val value = rssi.toInt()
        total++
        sum += value
        if (value < min) min = value
        if (value > max) max = value
        latestSample = value
        map[address] = (map[address] ?: 0) + 1
    }
}
