/*
 * Robolectric tests for the HCI log screen, fed by a fake bluetooth_manager dump that
 * ShadowSystemDumps returns. dumpWithSummary builds two packet records, deflates them, prefixes a
 * fixed header, Base64-encodes the result and wraps it in the summary markers. openApp installs
 * that dump, clears the reader's static cache and grants DUMP, all before launching the activity.
 * One test exports the capture, then imports the shared Uri back through the picker. The other
 * reaches the screen from the settings row, then opens a packet's detail sheet.
 */
package com.jaltelin.bluetooth_codec_converter.ui.hci

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowSystemDumps
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.Deflater
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BluetoothDumpReader
import unnamed.PacketDetailFragment

/** The HCI log screen opened from the settings list's tool row, as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class HciVisualizerScreenTest {

    /** A version 1 snoop summary of an HCI Reset (type 32, host to controller) and its Command Complete (type 16). */
    private fun dumpWithSummary(): String {
        val raw = ByteArrayOutputStream()
        // Each record is written as payload size plus one, a zero byte, the four bytes 100, 0, 0,
        // 0, the type byte, and then the payload.
        for ((type, payload) in listOf(32 to byteArrayOf(0x03, 0x0C, 0x00), 16 to byteArrayOf(0x0E, 0x04, 0x01, 0x03, 0x0C, 0x00))) {
            raw.write(payload.size + 1); raw.write(0)
            raw.write(100); raw.write(0); raw.write(0); raw.write(0)
            raw.write(type); raw.write(payload)
        }
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        // The deflated output is small enough to fit 1024 bytes. copyOf trims the buffer to the
        // count deflate returns, so no trailing zeros are encoded.
        val packed = ByteArray(1024).let { it.copyOf(deflater.deflate(it)) }
        val header = byteArrayOf(1, 0x40, 0x42, 0x0F, 0, 0, 0, 0, 0)
        // The header is prepended to the compressed bytes before encoding, not compressed with
        // them.
        return "--- BEGIN:BTSNOOP_LOG_SUMMARY ---\n" + Base64.getEncoder().encodeToString(header + packed) +
            "\n--- END:BTSNOOP_LOG_SUMMARY ---\n"
    }

    private fun idle() {
        // Twenty rounds of idling the looper and sleeping 20 ms give coroutines on other threads
        // time to post their results.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    private fun openApp(): SharedActivity {
        ShadowSystemDumps.setDump("bluetooth_manager", dumpWithSummary())
        // cachedDump is static, so it is cleared here to keep a dump read in an earlier test from
        // being reused.
        BluetoothDumpReader.cachedDump = null
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.DUMP")
        return HomeCodecTest.launch().get()
    }

    @Test
    fun exportedCaptureImportedThroughTheMenuShowsItsPackets() {
        val activity = openApp()
        val host = activity.supportFragmentManager.findFragmentById(R.id.new_host_fragment) as NavHostFragment
        // This test navigates straight to the screen. The other one goes through the settings
        // list.
        host.navController.navigate(R.id.hci_visualizer_fragment)
        idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as HciVisualizerFragment
        val toolbar = screen.requireView().findViewById<Toolbar>(R.id.toolbar)!!
        // Export writes the capture and starts a chooser. The real share intent sits in the
        // chooser's EXTRA_INTENT, with the file in EXTRA_STREAM.
        toolbar.menu.performIdentifierAction(R.id.action_hci_export, 0)
        idle()
        // the share sheet carries the written capture as a FileProvider Uri
        val chooser = shadowOf(activity).nextStartedActivity
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.jaltelin.bluetooth_codec_converter.fileprovider", uri.authority)

        toolbar.menu.performIdentifierAction(R.id.action_hci_import, 0)
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        // The picker's result carries the Uri that was just exported, so the import reads back the
        // file export wrote.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        idle()

        // The imported name is taken from the Uri's last path segment.
        assertEquals(uri.lastPathSegment, screen.getViewModel().importedName)
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recycler_packets)!!
        // Both records built by dumpWithSummary survive the export and import round trip.
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun dumpSummaryShowsItsPacketsAndTheirDetail() {
        val activity = openApp()
        val host = activity.supportFragmentManager.findFragmentById(R.id.new_host_fragment) as NavHostFragment
        // the bottom bar's settings entry, then the settings list's tool row
        host.navController.navigate(R.id.settings_fragment)
        idle()
        val settings = activity.findViewById<RecyclerView>(R.id.rv_settings)!!
        // The list is laid out 20000 px tall so every settings row, the tool row included, is a
        // bound child view that the search below can find.
        settings.measure(1080, 20000); settings.layout(0, 0, 1080, 20000)
        (0 until settings.childCount).map { settings.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title)?.text?.toString() == activity.getString(R.string.hci_title) }
            .performClick()
        idle()

        val screen = host.childFragmentManager.primaryNavigationFragment as HciVisualizerFragment
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recycler_packets)!!
        // The list is laid out at phone size so position 0 has a bound view holder.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1", first.findViewById<TextView>(R.id.tv_index)!!.text.toString())
        assertEquals("CMD", first.findViewById<TextView>(R.id.tv_badge)!!.text.toString())

        first.performClick()
        idle()
        val detail = screen.childFragmentManager.findFragmentByTag("hci_packet_detail") as PacketDetailFragment
        assertEquals("Reset", detail.binding!!.titleView.text.toString())
        // the hex dump starts with the offset and the opcode bytes
        assertEquals("0000  03 0C 00", detail.binding!!.hexView.text.toString().trim())
    }
}
