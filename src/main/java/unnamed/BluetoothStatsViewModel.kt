/*
 * A view model that keeps a growing list of HCI packets loaded from a Bluetooth dump, and
 * publishes filtered views of that list and statistics about it through state flows. Loading is
 * delegated to DumpLoadCoroutine instances launched in viewModelScope. processSnapshot is the path
 * where new packets reach the model: it appends them with appendPackets, then publishStats
 * rebuilds the counters and statistics, and applyFilters recomputes the visible list. The packet
 * list, the first and last timestamps and the two type counters change together, so resetPackets
 * clears all of them at once.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.regex.Pattern

/**
 * Holds the application context and all screen state, so the packet list and statistics live
 * beyond a single fragment instance.
 */
class BluetoothStatsViewModel(
    @JvmField val appContext: Context,
) : ViewModel() {

    /**
     * Starts as LoadingState. processSnapshot replaces it with ErrorState only when a load fails
     * before any packets exist, and publishStats replaces it with LoadedState.
     */
    @JvmField val statsState = MutableStateFlow<StatsState>(LoadingState)
    val statsFlow = statsState.asStateFlow()

    private val filteredPacketsState = MutableStateFlow<List<PacketEntry>>(emptyList())
    val filteredPacketsFlow = filteredPacketsState.asStateFlow()

    @JvmField val isLoadingState = MutableStateFlow(false)
    val isLoadingFlow = isLoadingState.asStateFlow()

    @JvmField val isAutoRefreshingState = MutableStateFlow(true)
    val isAutoRefreshingFlow = isAutoRefreshingState.asStateFlow()

    @JvmField val isPausedState = MutableStateFlow(false)
    val isPausedFlow = isPausedState.asStateFlow()

    // True while the packets shown come from an imported .btsnoop file rather than the live dump.
    @JvmField val isImportedState = MutableStateFlow(false)
    val isImportedFlow = isImportedState.asStateFlow()

    // A new request object is published whenever the list should scroll to its end.
    private val scrollToEndEvent = MutableStateFlow(ScrollRequest())

    /**
     * Null until the first publishStats, and set back to null by resetPackets.
     */
    private val statsResultState = MutableStateFlow<StatsResult?>(null)
    val statsResultFlow = statsResultState.asStateFlow()

    @JvmField val packets = ArrayList<PacketEntry>()
    /**
     * Long.MIN_VALUE means no packet has been appended yet. appendPackets uses it to set the base
     * for elapsed times and to accept every timestamp in the first batch.
     */
    private var firstTimestamp = Long.MIN_VALUE
    private var lastTimestamp = Long.MIN_VALUE
    /**
     * Running counts that appendPackets updates for each packet it keeps, so publishStats can
     * report them without scanning the list again.
     */
    private var commandPacketCount = 0
    private var aclPacketCount = 0
    // The imported file's display name, shown as the toolbar subtitle while isImported is true.
    @JvmField @Volatile var importedName: String? = null
    /**
     * Written from outside the view model and marked volatile. publishStats reads it once into a
     * local, so every parser in one pass sees the same text.
     */
    @JvmField @Volatile var dumpText: String? = null

    /**
     * Set by refreshDump so that a second refresh is skipped while one is active; onCleared
     * cancels it.
     */
    @JvmField var updateJob: Job? = null

    // Filter state, set by the screen's chips and search field before it calls applyFilters
    @JvmField var packetTypeFilter = PacketTypeFilter.ALL
    @JvmField var directionFilter = DirectionFilter.ALL
    @JvmField var searchQuery = ""

    // Set by the fragment while its screen is in front; the auto refresh only reads the dump then.
    @JvmField @Volatile
    var ready: Boolean = true

    /**
     * Loading starts as soon as the view model is built, before any screen observes it.
     */
    init {
        startLoading()
    }

    /**
     * Only the job held in updateJob is cancelled here. Other launches run in viewModelScope,
     * which the ViewModel cancels itself when it is cleared.
     */
    override fun onCleared() {
        updateJob?.cancel()
        updateJob = null
    }

    /**
     * Loads new packets and refreshes the stats. When nothing new arrived, the
     * filters are only re-applied if [keepFilters] is false.
     */
    suspend fun processSnapshot(keepFilters: Boolean) {
        // The dump is read on the IO dispatcher. After withContext returns, the list work and flow
        // updates below run back on the caller's dispatcher.
        val result = withContext(Dispatchers.IO) { DumpLoadCoroutine(this@BluetoothStatsViewModel, null, 0).loadDump() }

        when (result) {
            is LoadResult.Success -> {
                val added = appendPackets(result.packets)
                publishStats()
                if (added > 0) {
                    applyFilters()
                    scrollToEndEvent.value = ScrollRequest()
                } else if (!keepFilters) {
                    applyFilters()
                }
            }
            is LoadResult.Failure -> {
                // A failed load keeps the packets already shown. The error state replaces the
                // stats only when there is nothing to show.
                if (packets.isEmpty()) {
                    statsState.value = ErrorState(result.reason)
                }
            }
        }
    }

    /**
     * Appends only packets newer than the last kept one and returns how many were kept. For
     * example, a first batch at 1000 and 1500 gets elapsed 0 and 500. A second batch at 1500 and
     * 2000 drops the 1500 packet (not greater than lastTimestamp) and keeps 2000 with elapsed 1000
     * and index 2.
     */
    fun appendPackets(newPackets: List<CodecCacheKey>): Int {
        if (newPackets.isEmpty()) return 0

        // The base is taken from the first packet of the first non-empty batch after a reset.
        // Every later elapsed value is measured from it.
        if (firstTimestamp == Long.MIN_VALUE) {
            firstTimestamp = newPackets.first().createdAt
        }

        var appended = 0

        // Packets whose timestamps equal or precede the last kept one are treated as already seen,
        // so duplicates are dropped, including distinct packets that share a timestamp.
        newPackets.forEach { packet ->
            if (packet.createdAt <= lastTimestamp) return@forEach

            val elapsed = packet.createdAt - firstTimestamp
            // index (the packet's type field) is the position in the list before the add, so
            // indexes run 0, 1, 2 with no gaps.
            val normalized = CodecCacheKey(packets.size, packet.createdAt, elapsed, packet.descriptor,
                packet.state, packet.flags, packet.payload, packet.version)
            // Each entry pairs the renumbered packet with the value that
            // HciPacketDissectorUi.color computes for it.
            val entry = PacketEntry(normalized, HciPacketDissectorUi.color(normalized))
            packets += entry

            // Only commands and ACL packets have running counters; events and other types are
            // counted only in publishStats.
            when (packet.state) {
                HciPacketType.COMMAND -> commandPacketCount++
                HciPacketType.ACL -> aclPacketCount++
                else -> {}
            }

            lastTimestamp = packet.createdAt
            appended++
        }

        return appended
    }

    /**
     * Rebuilds the visible list from all packets, using the three filter fields the screen sets. A
     * packet is shown only when it passes the type, direction and search tests together.
     */
    fun applyFilters() {
        // Lowercasing both the query and the label parts makes the search case-insensitive.
        val query = searchQuery.lowercase()
        val filtered = packets.filter { entry ->
            val packet = entry.packet
            val label = entry.label
            val matchesType = when (packetTypeFilter) {
                PacketTypeFilter.ALL -> true
                PacketTypeFilter.COMMAND -> packet.state == HciPacketType.COMMAND
                PacketTypeFilter.EVENT -> packet.state == HciPacketType.EVENT
                PacketTypeFilter.ACL -> packet.state == HciPacketType.ACL
                PacketTypeFilter.OTHER -> packet.state != HciPacketType.COMMAND &&
                                          packet.state != HciPacketType.EVENT &&
                                          packet.state != HciPacketType.ACL
            }
            val matchesDirection = when (directionFilter) {
                DirectionFilter.ALL -> true
                DirectionFilter.HOST_TO_CONTROLLER -> packet.descriptor == Direction.HOST_TO_CONTROLLER
                DirectionFilter.CONTROLLER_TO_HOST -> packet.descriptor == Direction.CONTROLLER_TO_HOST
            }
            // The packet number is matched one-based, as type + 1. For example, the packet at
            // index 41 is found by the query "42" or "4".
            val matchesQuery = query.isEmpty() ||
                label.first.lowercase().contains(query) ||
                label.second.lowercase().contains(query) ||
                (packet.type + 1).toString().contains(query)
            matchesType && matchesDirection && matchesQuery
        }
        filteredPacketsState.value = filtered
    }

    /**
     * Runs a DumpLoadCoroutine with 1 as its last argument, the same launch the init block makes.
     */
    fun startLoading() {
        viewModelScope.launch(block = DumpLoadCoroutine(this, null, 1))
    }

    /**
     * Publishes the packet counters and rebuilds the adapter, dump and traffic
     * statistics from the current packets and the last Bluetooth dump.
     */
    fun publishStats() {
        // Duration needs at least two packets. With one packet, last minus first would be 0
        // anyway, but the explicit check also covers the empty list, where both timestamps still
        // hold the sentinel.
        val duration = if (packets.size < 2) 0L else lastTimestamp - firstTimestamp
        val latestTimestamp = if (packets.isEmpty()) 0L else lastTimestamp

        // The quick counters are published first. The slower dump parsing and the packet scan
        // below then fill statsResultState.
        statsState.value = LoadedState(
            packets.size,
            commandPacketCount,
            aclPacketCount,
            duration,
            latestTimestamp,
            isAutoRefreshingState.value,
        )

        val dump = dumpText
        val profile = if (dump != null) {
            // The adapter section runs from an optional "Bluetooth" plus "AdapterProperties" up to
            // the first blank line. When it is absent, the section is an empty string, and each
            // lookup that has a fallback searches the whole dump instead.
            val adapterSection = Regex("(?:Bluetooth)?AdapterProperties(.*?)\\n\\s*\\n", RegexOption.DOT_MATCHES_ALL)
                .find(dump)?.groupValues?.get(1) ?: ""
            // Each property is tried first inside the adapter section, then with a lowercase,
            // word-bounded key across the whole dump when the section lookup yields null.
            val adapterName = BluetoothDumpParser.findGroup(adapterSection, "Name:\\s*(.+)")
                ?: BluetoothDumpParser.findGroup(dump, "\\bname:\\s*(.+)")
            val address = BluetoothDumpParser.findGroup(adapterSection, "Address:\\s*(\\S+)")
                ?: BluetoothDumpParser.findGroup(dump, "\\baddress:\\s*(\\S+)")
            val state = BluetoothDumpParser.findGroup(adapterSection, "\\bState:\\s*(\\S+)")
                ?: BluetoothDumpParser.findGroup(dump, "\\bstate:\\s*(\\S+)")
            val connectionState = BluetoothDumpParser.findGroup(adapterSection, "ConnectionState:\\s*(\\S+)")
            val enabledFor = BluetoothDumpParser.findGroup(dump, "time since enabled:\\s*(.+)")
            // Values that fail to parse as numbers become null, not zero, so a missing count stays
            // distinct from a count of 0.
            val crashCount = BluetoothDumpParser.findGroup(dump, "Bluetooth crashed\\s+(\\d+)\\s+times")?.toIntOrNull()
            val maxAudioDevices = BluetoothDumpParser.findGroup(adapterSection, "MaxConnectedAudioDevices:\\s*(\\d+)")
                ?.toIntOrNull()
            val a2dpOffload = BluetoothDumpParser.findGroup(adapterSection, "A2dpOffloadEnabled:\\s*(\\w+)")
                ?.equals("true", ignoreCase = true)
            // Either a stated count, or the number of devices listed under the heading.
            val bondedCount = BluetoothDumpParser.findGroup(dump, "Bonded devices:\\s*(\\d+)")?.toIntOrNull()
                ?: Regex("Bonded devices:\\s*\\n(.*?)(?=\\n\\s*\\n|\\Z)", RegexOption.DOT_MATCHES_ALL)
                    .find(adapterSection)?.groupValues?.get(1)
                    ?.let { devices ->
                        BluetoothDumpParser.deviceLineRegex.findAll(devices).count().takeIf { it > 0 }
                    }

            // A LinkedHashSet keeps the first-seen order and drops repeats. For example, HidHost
            // and HidDevice both map to "HID", which is listed once.
            val connectedProfiles = LinkedHashSet<String>()
            // Captures the name before "Service" (for example "A2dp" from "Profile: A2dpService"),
            // and the text up to the next "Profile:" line or the end of the dump.
            val profileRegex = Regex(
                "Profile:\\s*(\\w+?)Service\\b(.*?)(?=\\n\\s*Profile:\\s|\\Z)",
                RegexOption.DOT_MATCHES_ALL
            )
            // A profile counts as connected if its section shows STATE_CONNECTED, a Connected
            // current state, or an active device with a 17-character colon-separated address.
            for (match in profileRegex.findAll(dump)) {
                val service = match.groupValues[1]
                val section = match.groupValues[2]
                val connected = section.contains("STATE_CONNECTED") ||
                    Regex("mCurrentState:\\s*Connected").containsMatchIn(section) ||
                    Regex("mActiveDevice:\\s*([0-9A-Fa-f:]{17})").find(section) != null
                if (!connected) continue
                // Maps service names to short labels; unknown names are shown as captured.
                val label = when (service) {
                    "Headset" -> "HFP"
                    "Hearing" -> "Hearing Aid"
                    "HidHost" -> "HID"
                    "VolumeControl" -> "Volume"
                    "BluetoothMap" -> "MAP"
                    "HearingAid" -> "Hearing Aid"
                    "Map" -> "MAP"
                    "Pan" -> "PAN"
                    "A2dp" -> "A2DP"
                    "Gatt" -> "GATT"
                    "Pbap" -> "PBAP"
                    "Avrcp" -> "AVRCP"
                    "BluetoothPbap" -> "PBAP"
                    "Battery" -> "Battery"
                    "AvrcpTarget" -> "AVRCP"
                    "LeAudio" -> "LE Audio"
                    "HidDevice" -> "HID"
                    else -> service
                }
                connectedProfiles.add(label)
            }

            BluetoothProfileInfo(
                adapterName?.takeIf { !it.isBlank() },
                address,
                state,
                connectionState,
                enabledFor?.trim(),
                crashCount,
                maxAudioDevices,
                a2dpOffload,
                bondedCount,
                connectedProfiles.toList(),
            )
        } else BluetoothProfileInfo.EMPTY
        // Without a dump, an empty A2dpInfo stands in, so dumpInfo is never null.
        val dumpInfo = dump?.let(A2dpDumpParser::parse) ?: A2dpInfo()
        // Looks up a name for the A2DP active device by searching the dump for that device key.
        val deviceName = dump?.let { text ->
            val nameKey = dumpInfo.activeDevice
            // Only a key that ValueUtils.isNonZeroValue accepts is searched for; otherwise the
            // device name is null.
            if (ValueUtils.isNonZeroValue(nameKey)) {
                // Quoting makes the key match literally, so characters such as the colons in an
                // address are not read as regex syntax.
                val escapedKey = Pattern.quote(nameKey!!)
                val colonRegex = Regex(escapedKey + ":\\s*([^\\n|]+?)\\s*(?:<-|\\||$)", RegexOption.MULTILINE)
                val colonMatch = colonRegex.find(text)
                val colonValue = colonMatch?.groupValues?.get(1)
                val normalized = colonValue?.let { ValueUtils.normalizeValue(it) }
                // Four line layouts are tried in order: "key: name", "key [..] name (", "key |
                // name |" and "key(...) => ... ] name". The first non-null normalized value wins.
                normalized
                    ?: run {
                        val bracketRegex = Regex(escapedKey + "\\s*\\[[^\\]\\n]*\\]\\s*([^\\n(]+?)\\s*\\(")
                        val bracketMatch = bracketRegex.find(text)
                        val bracketValue = bracketMatch?.groupValues?.get(1)
                        bracketValue?.let { ValueUtils.normalizeValue(it) }
                    }
                    ?: run {
                        val pipeRegex = Regex(escapedKey + "\\s*\\|\\s*([^|\\n]+?)\\s*\\|")
                        val pipeMatch = pipeRegex.find(text)
                        val pipeValue = pipeMatch?.groupValues?.get(1)
                        pipeValue?.let { ValueUtils.normalizeValue(it) }
                    }
                    ?: run {
                        val arrowRegex = Regex(
                            escapedKey + "\\([^)]*\\)\\s*=>.*?\\]\\s*([^\\n\\[]+?)\\s*$",
                            RegexOption.MULTILINE
                        )
                        val arrowMatch = arrowRegex.find(text)
                        val arrowValue = arrowMatch?.groupValues?.get(1)
                        arrowValue?.let { ValueUtils.normalizeValue(it) }
                    }
            } else null
        }

        // The scan below uses the renumbered packets kept in the list, not the raw loader output.
        val hciPackets = packets.map { it.packet }

        val statusCounts = HashMap<Int, Int>()
        val rssiDevices = HashSet<String>()
        val byteLabelMap = ByteLabelCounter()

        val commandCounts = HashMap<Int, Int>()
        val eventCounts = HashMap<Int, Int>()

        // Timestamp bounds are tracked separately from firstTimestamp and lastTimestamp, and feed
        // only the packets-per-second rate.
        var minTimestamp = Long.MAX_VALUE
        var maxTimestamp = Long.MIN_VALUE

        var latestSignal: Int? = null
        var failureCount = 0
        var disconnectCount = 0
        var connectCount = 0
        var encryptionChanges = 0
        var vendorCommands = 0

        var signalSamples = 0
        var signalSum = 0L
        var signalMin = Int.MAX_VALUE
        var signalMax = Int.MIN_VALUE

        // In this lambda, return@forEach skips to the next packet, like continue.
        hciPackets.forEach { packet ->
            val timestamp = packet.createdAt
            val payload = packet.payload

            if (timestamp < minTimestamp) {
                minTimestamp = timestamp
            }
            if (timestamp > maxTimestamp) {
                maxTimestamp = timestamp
            }

            when (packet.state) {
                HciPacketType.COMMAND -> {
                    if (payload.size >= 2) {
                        // Command opcodes are little-endian in the first two payload bytes. For
                        // example, bytes 0x05 and 0x14 give 0x1405, whose OGF (bits 10 to 15) is
                        // 5. An opcode such as 0xFC00 gives OGF 0x3F.
                        val opcode = ((payload[1].toInt() and 0xFF) shl 8) or (payload[0].toInt() and 0xFF)
                        commandCounts[opcode] = commandCounts.getOrPut(opcode) { 0 } + 1

                        // OGF 0x3F marks vendor-specific commands.
                        val ogf = (opcode shr 10) and 0x3F
                        if (ogf == 0x3F) {
                            vendorCommands++
                        }
                    }
                }

                HciPacketType.EVENT -> {
                    // An event with no payload bytes is skipped entirely and is not counted.
                    if (payload.isEmpty()) return@forEach
                    val code = payload[0].toInt() and 0xFF
                    // LE meta events are keyed by subevent (high byte) and event code (low byte).
                    val label = if (code == 0x3E && payload.size >= 3) {
                        ((payload[2].toInt() and 0xFF) shl 8) or 0x3E
                    } else {
                        code
                    }
                    // Counts per event label. With this key, LE subevent 0x02 is stored as 0x023E,
                    // and plain event 0x05 as 0x05.
                    eventCounts[label] = eventCounts.getOrPut(label) { 0 } + 1

                    when (code) {
                        0x03 -> connectCount++

                        0x05 -> {
                            // Byte 5 is the disconnect reason, which follows the event code, the
                            // length, the status and the two-byte handle. Reasons are tallied for
                            // the status list.
                            disconnectCount++
                            if (payload.size >= 6) {
                                val reason = payload[5].toInt() and 0xFF
                                statusCounts[reason] = statusCounts.getOrPut(reason) { 0 } + 1
                            }
                        }

                        0x08 -> encryptionChanges++

                        0x22 -> {
                            // Byte 2 holds the number of responses, each 14 bytes long with its
                            // RSSI in the last byte. For example, two responses need 3 + 28 = 31
                            // payload bytes.
                            if (payload.size >= 3) {
                                val responses = payload[2].toInt() and 0xFF
                                var offset = 3
                                repeat(responses) {
                                    if (offset + 14 <= payload.size) {
                                        val rssi = payload[offset + 13]
                                        val address = payload.readString(offset)
                                        byteLabelMap.add(rssi, address)
                                        offset += 14
                                    }
                                }
                            }
                        }

                        // LE meta events carry the subevent code in byte 2 and its first parameter
                        // in byte 3.
                        0x3E -> {
                            if (payload.size >= 4) {
                                val subevent = payload[2].toInt() and 0xFF
                                // Status for connection subevents, report count for advertising reports.
                                val statusOrReports = payload[3].toInt() and 0xFF
                                when (subevent) {
                                    0x01, 0x0A -> {
                                        if (statusOrReports == 0) {
                                            connectCount++
                                        } else {
                                            failureCount++
                                        }
                                    }

                                    0x02 -> {
                                        // Each advertising report has its address at +2 and its
                                        // data length at +8. The RSSI byte follows the data, so
                                        // the next report starts right after it. The scan stops at
                                        // the first report that would run past the payload.
                                        var offset = 4
                                        for (report in 0 until statusOrReports) {
                                            if (offset + 9 > payload.size) break
                                            val address = payload.readString(offset + 2)
                                            val dataLength = payload[offset + 8].toInt() and 0xFF
                                            val rssiIndex = offset + 9 + dataLength
                                            if (rssiIndex >= payload.size) break
                                            byteLabelMap.add(payload[rssiIndex], address)
                                            offset = rssiIndex + 1
                                        }
                                    }

                                    0x0D -> {
                                        if (payload.size < 4) return@forEach
                                        // Extended reports have a 24-byte fixed part, with the
                                        // RSSI at +13 and the address at +3. The data length at
                                        // +23 is added to reach the next report.
                                        var offset = 4
                                        repeat(statusOrReports) {
                                            if (offset + 24 > payload.size) return@repeat
                                            val rssi = payload[offset + 13]
                                            val address = payload.readString(offset + 3)
                                            byteLabelMap.add(rssi, address)
                                            offset += 24 + (payload[offset + 23].toInt() and 0xFF)
                                        }
                                    }
                                }
                            }
                        }

                        0x0E -> {
                            // Byte 5 is the command status in Command Complete. Any non-zero value
                            // counts as a failure.
                            if (payload.size >= 6 && (payload[5].toInt() and 0xFF) != 0) {
                                failureCount++
                            }
                            // A Read RSSI completion needs bytes up to index 8: the status at 5,
                            // the handle at 6 and 7, and the RSSI at 8.
                            if (payload.size >= 9) {
                                val opcode = (payload[3].toInt() and 0xFF) or ((payload[4].toInt() and 0xFF) shl 8)
                                // Successful Read RSSI (0x1405) completion.
                                if (opcode == 0x1405 && (payload[5].toInt() and 0xFF) == 0) {
                                    // The byte is signed, so toInt yields a value from -128 to
                                    // 127. Only values from -127 to 20 are kept as samples.
                                    val rssi = payload[8].toInt()
                                    if (rssi != 127 && rssi in -127..20) {
                                        signalSamples++
                                        signalSum += rssi
                                        if (rssi < signalMin) signalMin = rssi
                                        if (rssi > signalMax) signalMax = rssi
                                        latestSignal = rssi
                                        // The handle is little-endian, and only its low 12 bits
                                        // are kept. Distinct handles give the count of devices
                                        // with RSSI samples.
                                        val handle = (((payload[7].toInt() and 0xFF) shl 8) or (payload[6].toInt() and 0xFF)) and 0x0FFF
                                        rssiDevices.add(handle.toString())
                                    }
                                }
                            }
                        }

                        0x0F -> {
                            // Command Status carries its status in byte 2. Any non-zero value
                            // counts as a failure.
                            if (payload.size >= 3 && (payload[2].toInt() and 0xFF) != 0) {
                                failureCount++
                            }
                        }
                    }
                }

                else -> {}
            }
        }

        // Disconnect reasons are sorted from most to least frequent and named through
        // HciTables.statusName.
        val statusEntries = statusCounts.entries
            .sortedByDescending { it.value }
            .map { (code, count) ->
                ReasonCount(HciTables.statusName(code), count)
            }

        // Timestamps are divided by 1,000,000 to get seconds. For example, 100 packets spread over
        // 2,000,000 units gives a rate of 50 per second. With fewer than two distinct timestamps,
        // the rate is 0.
        val durationSeconds = if (maxTimestamp > minTimestamp) {
            (maxTimestamp - minTimestamp) / 1_000_000.0
        } else 0.0
        val perSecond = if (durationSeconds > 0.0) {
            hciPackets.size / durationSeconds
        } else 0.0

        // Only the three most frequent opcodes are kept. Ties keep the HashMap's iteration order,
        // because the sort is stable.
        val topCommandEntries = commandCounts.entries
            .sortedByDescending { it.value }
            .take(3)
            .map { (opcode, count) ->
                CodeCount(HciTables.commandName(opcode), count)
            }

        val topEventEntries = eventCounts.entries
            .sortedByDescending { it.value }
            .take(3)
            .map { (label, count) ->
                val name = if ((label and 0xFF) == 0x3E) {
                    // A label whose low byte is 0x3E is an LE meta event, so its high byte is
                    // named as a subevent.
                    HciTables.leSubeventName((label shr 8) and 0xFF)
                } else {
                    HciTables.eventName(label and 0xFF)
                }
                CodeCount(name, count)
            }

        // With no Read RSSI samples, EMPTY is used. Otherwise, the average is sum divided by
        // samples, rounded. For example, -60 and -61 average to -60.5, which Math.round turns into
        // -60.
        val signalStats = if (signalSamples == 0) {
            BleRssiStats.EMPTY
        } else BleRssiStats(
            signalSamples,
            latestSignal,
            signalMin,
            signalMax,
            Math.round(signalSum.toDouble() / signalSamples).toInt(),
            rssiDevices.size
        )

        // Advertising and inquiry RSSI values collected in byteLabelMap are summarized the same
        // way, with the size of its map as the device count.
        val bleStats = if (byteLabelMap.total != 0) {
            BleRssiStats(
                byteLabelMap.total,
                byteLabelMap.latestSample,
                byteLabelMap.min,
                byteLabelMap.max,
                Math.round(byteLabelMap.sum.toDouble() / byteLabelMap.total).toInt(),
                byteLabelMap.map.size
            )
        } else BleRssiStats.EMPTY

        // Everything derived from the packet scan is bundled here; the profile and A2DP data go
        // beside it in StatsResult.
        val summary = StatsSummary(
            failureCount,
            disconnectCount,
            statusEntries,
            connectCount,
            encryptionChanges,
            signalStats,
            bleStats,
            perSecond,
            vendorCommands,
            topCommandEntries,
            topEventEntries
        )

        // StatsResult repeats the counters and timestamps of LoadedState, so one value carries the
        // full picture.
        statsResultState.value = StatsResult(
            profile,
            dumpInfo,
            deviceName,
            summary,
            packets.size,
            commandPacketCount,
            aclPacketCount,
            duration,
            latestTimestamp
        )
    }

    /**
     * While paused, this restarts with the same launch as startLoading. Otherwise it runs a
     * DumpLoadCoroutine with 2 as its last argument.
     */
    fun resumeCapture() {
        if (isPausedState.value) {
            startLoading()
        } else {
            viewModelScope.launch(block = DumpLoadCoroutine(this, null, 2))
        }
    }

    /**
     * Clears the packets with their counters and derived results. statsState is left as it was,
     * and isImportedState and importedName are not touched here.
     */
    fun resetPackets() {
        packets.clear()
        // With the sentinels restored, the next appendPackets takes a new time base and accepts
        // every timestamp again.
        firstTimestamp = Long.MIN_VALUE
        lastTimestamp = Long.MIN_VALUE
        commandPacketCount = 0
        aclPacketCount = 0
        filteredPacketsState.value = emptyList()
        statsResultState.value = null
    }

    /**
     * Starts a DumpLoadCoroutine with 3 as its last argument and stores its job in updateJob.
     */
    fun refreshDump() {
        // While the previous refresh job is still active, the call returns, so refreshes started
        // here never overlap.
        val jobInProgress = updateJob?.let { it.isActive } ?: false
        if (jobInProgress) return
        updateJob = viewModelScope.launch(block = DumpLoadCoroutine(this, null, 3))
    }
}
