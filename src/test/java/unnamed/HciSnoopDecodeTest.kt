/*
 * Feeds hand-built bluetooth_manager dumps through ShadowSystemDumps into BluetoothStatsViewModel
 * and checks decoding, packet labels, dropping by time, and the type, direction and search
 * filters. summary builds the dump: record headers and payloads are deflated, prefixed with a
 * version byte and a little-endian end time, Base64-encoded and wrapped in BEGIN and END lines.
 * BluetoothDumpReader.cachedDump is cleared after each new dump is set, before a view model reads
 * it. load runs the loading coroutine directly and returns its LoadResult.
 */
package unnamed

import android.app.Application
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowSystemDumps
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.Deflater
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HciSnoopDecodeTest {

    // HCI Reset, its Command Complete (success), then a Disconnection Complete (reason 0x13)
    private val reset = byteArrayOf(0x03, 0x0C, 0x00)
    private val resetDone = byteArrayOf(0x0E, 0x04, 0x01, 0x03, 0x0C, 0x00)
    private val disconnected = byteArrayOf(0x05, 0x04, 0x00, 0x40, 0x00, 0x13)

    /** A version 1 snoop summary as the bluetooth_manager dump carries it: type 32 is a command, 16 an event. */
    private fun summary(lastMicros: Long, vararg records: Triple<Int, Long, ByteArray>): String {
        val raw = ByteArrayOutputStream()
        for ((type, delta, payload) in records) {
            // The size counts the type byte too, so the 3-byte Reset gives 4.
            val size = payload.size + 1
            // Two bytes, low byte first, so sizes above 65535 do not fit.
            raw.write(size and 0xFF); raw.write(size shr 8)
            // Four little-endian bytes: a delta of 400 (0x190) is written as 0x90, 0x01, 0, 0.
            for (i in 0 until 4) raw.write((delta shr (8 * i)).toInt() and 0xFF)
            raw.write(type); raw.write(payload)
        }
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        // Deflates in one call into a 4096-byte buffer and trims it to the count deflate returns.
        val packed = ByteArray(4096).let { it.copyOf(deflater.deflate(it)) }
        // Version byte 1, then lastMicros as eight little-endian bytes.
        val header = ByteArray(9).also { h -> h[0] = 1; for (i in 0 until 8) h[1 + i] = (lastMicros shr (8 * i)).toByte() }
        val blob = Base64.getEncoder().encodeToString(header + packed)
        return "Bluetooth Status\n--- BEGIN:BTSNOOP_LOG_SUMMARY (3 records) ---\n$blob\n--- END:BTSNOOP_LOG_SUMMARY ---\n"
    }

    private fun load(dump: String?): LoadResult {
        ShadowSystemDumps.setDump("bluetooth_manager", dump)
        BluetoothDumpReader.cachedDump = null
        val viewModel = BluetoothStatsViewModel(org.robolectric.RuntimeEnvironment.getApplication())
        return runBlocking { DumpLoadCoroutine(viewModel, null, 0).loadDump() }
    }

    @Test
    fun summaryInTheDumpDecodesIntoThePacketList() {
        // The last record sits at 1_000_500; stepping back by the deltas of the third (0) and
        // second (400) records gives 1_000_500 and 1_000_100, so the third shares the second's
        // time and is dropped.
        val dump = summary(1_000_500L, Triple(32, 100L, reset), Triple(16, 400L, resetDone), Triple(16, 0L, disconnected))
        ShadowSystemDumps.setDump("bluetooth_manager", dump)
        BluetoothDumpReader.cachedDump = null
        val viewModel = BluetoothStatsViewModel(org.robolectric.RuntimeEnvironment.getApplication())
        val result = runBlocking { DumpLoadCoroutine(viewModel, null, 0).loadDump() } as LoadResult.Success
        viewModel.appendPackets(result.packets)
        viewModel.applyFilters()
        val rows = viewModel.filteredPacketsFlow.value
        // the trailer time is the last record's; the first packet is time zero for the others
        assertEquals(listOf(1_000_100L, 1_000_500L), rows.map { it.packet.createdAt }.take(2))
        assertEquals(listOf(0L, 400L), rows.map { it.packet.expiresAt }.take(2))
        assertEquals(HciPacketType.COMMAND, rows[0].packet.state)
        assertEquals(Direction.HOST_TO_CONTROLLER, rows[0].packet.descriptor)
        assertEquals(Direction.CONTROLLER_TO_HOST, rows[1].packet.descriptor)
        assertArrayEquals(resetDone, rows[1].packet.payload)
        // The opcode is the first two payload bytes, low byte first: 0x03, 0x0C gives 0x0C03.
        assertEquals("Opcode 0x0C03", rows[0].label.second)
        // The Command Complete carries status 0x00, which its label must show as Success; the
        // label itself is the failure message.
        assertTrue(rows[1].label.second, rows[1].label.second.contains("Success"))
        // a packet with the time of one already stored is not added again
        assertEquals(2, rows.size)
    }

    @Test
    fun filtersPickTypeDirectionAndSearch() {
        // Going back from 3000 in steps of 1000 gives 1000, 2000 and 3000, all distinct, so no
        // record is dropped.
        ShadowSystemDumps.setDump("bluetooth_manager", summary(3_000L, Triple(32, 1_000L, reset),
            Triple(16, 1_000L, resetDone), Triple(16, 1_000L, disconnected)))
        BluetoothDumpReader.cachedDump = null
        // the view model's own start-up load decodes the dump; the filters are set once it is in
        val viewModel = BluetoothStatsViewModel(org.robolectric.RuntimeEnvironment.getApplication())
        // Polls up to 200 times with 20 ms sleeps, about four seconds; if the rows never arrive,
        // the assertions below fail, not the loop.
        for (i in 0 until 200) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            if (viewModel.filteredPacketsFlow.value.size == 3) break
            Thread.sleep(20)
        }
        viewModel.packetTypeFilter = PacketTypeFilter.EVENT
        viewModel.applyFilters()
        assertEquals(2, viewModel.filteredPacketsFlow.value.size)
        viewModel.directionFilter = DirectionFilter.HOST_TO_CONTROLLER
        viewModel.applyFilters()
        // No event goes host to controller, so both filters together leave nothing.
        assertTrue(viewModel.filteredPacketsFlow.value.isEmpty())
        viewModel.packetTypeFilter = PacketTypeFilter.ALL
        viewModel.directionFilter = DirectionFilter.ALL
        // the search matches the 1-based packet number too
        viewModel.searchQuery = "2"
        viewModel.applyFilters()
        // Only the second packet matches, and its type field holds 1, one below the number
        // searched.
        assertEquals(listOf(1), viewModel.filteredPacketsFlow.value.map { it.packet.type })
    }

    @Test
    fun missingOrMalformedSummaryGivesTheCodesError() {
        // NO_BLOB when the dump has no BEGIN line; DECODE_FAILED when the lines are there but the
        // text between them is not Base64.
        assertEquals(LoadFailureReason.NO_BLOB, (load("Bluetooth Status\nno snoop here\n") as LoadResult.Failure).reason)
        val bad = "--- BEGIN:BTSNOOP_LOG_SUMMARY ---\n!!not base64!!\n--- END:BTSNOOP_LOG_SUMMARY ---\n"
        assertEquals(LoadFailureReason.DECODE_FAILED, (load(bad) as LoadResult.Failure).reason)
    }
}
