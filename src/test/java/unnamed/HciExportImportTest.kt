/*
 * Checks that HCI packets added to BluetoothStatsViewModel come back unchanged after an export to
 * a file and an import of its bytes. It also checks that the importer rejects a truncated btsnoop
 * header and plain text. Both directions run CoroutineBlock bodies through run, which executes
 * them on Dispatchers.IO while blocking the test thread.
 */
package unnamed

import android.app.Application
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Waits in src/test/pending until CoroutineBlock (labels 13 and 14) is in the build. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HciExportImportTest {

    /**
     * The unchecked cast holds only if CoroutineBlock is itself a suspend CoroutineScope lambda;
     * each caller casts the returned value to File or DecodeResult.
     */
    @Suppress("UNCHECKED_CAST")
    private fun run(block: CoroutineBlock): Any? =
        runBlocking { withContext(Dispatchers.IO, block as suspend CoroutineScope.() -> Any?) }

    @Test
    fun exportedFileImportsAsTheSamePackets() {
        val app = RuntimeEnvironment.getApplication()
        val viewModel = BluetoothStatsViewModel(app)
        // The createdAt values lie 500 and 900 past the first, which the import must give back as
        // relative times 0, 500 and 900.
        viewModel.appendPackets(listOf(
            CodecCacheKey(0, 1_700_000_000_000_100L, 0, Direction.HOST_TO_CONTROLLER, HciPacketType.COMMAND, 32, byteArrayOf(0x03, 0x0C, 0x00), 4),
            CodecCacheKey(1, 1_700_000_000_000_600L, 0, Direction.CONTROLLER_TO_HOST, HciPacketType.EVENT, 16, byteArrayOf(0x0E, 0x04, 0x01, 0x03, 0x0C, 0x00), 7),
            CodecCacheKey(2, 1_700_000_000_001_000L, 0, Direction.CONTROLLER_TO_HOST, HciPacketType.ACL, 17, byteArrayOf(0x40, 0x20, 0x01, 0x00, 0x7F), 6),
        ))
        // label 13 writes the capture under cacheDir/hci_exports
        val file = run(CoroutineBlock(13, null, viewModel)) as File
        assertEquals(File(app.cacheDir, "hci_exports"), file.parentFile)
        // label 14 reads it back
        val decoded = run(CoroutineBlock(file.readBytes(), viewModel, null, 14)) as DecodeResult
        assertNull(decoded.error)
        // Fields are compared one by one, and payloads with assertArrayEquals, because arrays
        // compare by identity in equals.
        assertEquals(viewModel.packets.map { it.packet.createdAt }, decoded.packets.map { it.createdAt })
        assertEquals(viewModel.packets.map { it.packet.state }, decoded.packets.map { it.state })
        assertEquals(viewModel.packets.map { it.packet.descriptor }, decoded.packets.map { it.descriptor })
        for (i in decoded.packets.indices) assertArrayEquals(viewModel.packets[i].packet.payload, decoded.packets[i].payload)
        // times are relative to the first record
        assertEquals(listOf(0L, 500L, 900L), decoded.packets.map { it.expiresAt })
    }

    @Test
    fun truncatedFileOrOtherTextGivesAnError() {
        val viewModel = BluetoothStatsViewModel(RuntimeEnvironment.getApplication())
        // The seven ASCII magic bytes plus three zero bytes make 10 bytes, shorter than the
        // 16-byte btsnoop file header, so the decoder reports TOO_SHORT.
        val header = "btsnoop".toByteArray() + byteArrayOf(0, 0, 0)
        assertEquals(BlobDecodeError.TOO_SHORT, (run(CoroutineBlock(header, viewModel, null, 14)) as DecodeResult).error)
        // text is read as a dump: without a snoop summary there is nothing to decode
        val text = "Bluetooth Status\nno summary\n".toByteArray()
        assertEquals(BlobDecodeError.NO_BLOB, (run(CoroutineBlock(text, viewModel, null, 14)) as DecodeResult).error)
    }
}
