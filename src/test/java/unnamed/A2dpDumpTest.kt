/*
 * Tests BluetoothDumpReader and A2dpDumpParser. A dump text for "bluetooth_manager" is planted
 * through ShadowSystemDumps, read with readBluetoothDump after cachedDump is cleared, and parsed
 * into A2dpInfo. dump() holds two A2DP state machines, and only the second matches mActiveDevice,
 * so the parsed values have to come from the active one. Its per-codec state section is passed in,
 * which exercises the bitrate rules of each codec.
 */
package unnamed

import com.jaltelin.bluetooth_codec_converter.shadows.ShadowSystemDumps
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class A2dpDumpTest {

    /**
     * The inactive machine plays AAC at 48 kHz, and the active one plays the given codec at 44.1
     * kHz with the given channel mode. The state section comes after both machines and before the
     * HeadsetService profile.
     */
    private fun dump(codec: String, stateSection: String, channel: String = "0x2(JOINT_STEREO)") = """
Bluetooth Status
Profile: A2dpService
  mActiveDevice: 11:22:33:44:55:66
  === A2dpStateMachine for AA:BB:CC:DD:EE:FF ===
    mConnectionState: CONNECTED
    mIsPlaying: false
    mCodecConfig: {codecName:AAC, mSampleRate:0x80(48000), mBitsPerSample:0x1(16), mChannelMode:0x2(STEREO)}
  === A2dpStateMachine for 11:22:33:44:55:66 (Active) ===
    mConnectionState: CONNECTED
    mIsPlaying: true
    mCodecConfig: {codecName:$codec, mSampleRate:0x1(44100), mBitsPerSample:0x1(16), mChannelMode:$channel}
$stateSection
Profile: HeadsetService
  mActiveDevice: null
"""

    @Test
    fun dumpOfBluetoothManagerGivesTheActiveDevicesCodec() {
        // SBC at 16 blocks and 8 subbands with bitpool up to 53, in joint stereo, gives a 119-byte
        // frame.
        ShadowSystemDumps.setDump("bluetooth_manager", dump("SBC", """
A2DP SBC State:
  SBC Block length: 16
  SBC Number of subbands: 8
  SBC Bitpool (min/max): 2 / 53
  SBC Allocation method: 0
  Effective MTU: 663
"""))
        // Cleared so the read below fetches the planted dump.
        BluetoothDumpReader.cachedDump = null
        val text = runBlocking { BluetoothDumpReader.readBluetoothDump() }!!
        assertTrue(text, text.contains("Profile: A2dpService"))
        val info = A2dpDumpParser.parse(text)
        assertEquals("11:22:33:44:55:66", info.activeDevice)
        assertTrue(info.isPlaying)
        assertEquals("SBC", info.codecName)
        assertEquals(44100, info.sampleRate)
        // The mode is the name in parentheses, so "0x2(JOINT_STEREO)" gives JOINT_STEREO.
        assertEquals("JOINT_STEREO", info.channelMode)
        // The bitrate checked next comes from 119 bytes × 8 bits × 44100 / 128 samples per frame =
        // 327993.75, truncated to 327993.
        assertEquals(663, info.effectiveMtu)
        // 119-byte frames of 8 x 16 samples at 44.1 kHz
        assertEquals(327993L, info.bitrate)
        // Allocation method 0 is reported as "Loudness".
        assertEquals("Loudness", info.bitrateMode)
    }

    @Test
    fun bitrateRules() {
        // Kbps × 1000 gives 990000, and the quality mode becomes the bitrate mode.
        val ldac = A2dpDumpParser.parse(dump("LDAC", "A2DP LDAC State:\n  LDAC quality mode : HIGH\n  transmission bitrate (Kbps) : 990\n"))
        assertEquals(990_000L, ldac.bitrate)
        assertEquals("HIGH", ldac.bitrateMode)
        // an unset LDAC bitrate stays unknown
        assertNull(A2dpDumpParser.parse(dump("LDAC", "A2DP LDAC State:\n  transmission bitrate (Kbps) : -1\n")).bitrate)
        // aptX HD: rate x bits x channels / 4, its state section is looked up by the display name
        val aptx = A2dpDumpParser.parse(dump("aptX HD", "A2DP aptX HD State:\n  Effective MTU: 800\n", "0x1(MONO)"))
        assertEquals("APTX_HD", aptx.codecName)
        assertEquals(44100L * 16 * 1 / 4, aptx.bitrate)
        assertEquals(800, aptx.effectiveMtu)
        // AAC: a zero encoder bitrate falls back to the max bitrate
        val aac = A2dpDumpParser.parse(dump("AAC", "A2DP AAC State:\n  AAC bitrate mode : VBR (1)\n  Current encoder bitrate : 0\n  AAC max bitrate : 320000\n  Peak bitrate : 300000\n"))
        // The peak stays separate, and "VBR (1)" is trimmed to "VBR".
        assertEquals(320_000L, aac.bitrate)
        assertEquals(300_000L, aac.peakBitrate)
        assertEquals("VBR", aac.bitrateMode)
    }

    @Test
    fun noA2dpSectionOrNoDump() {
        // With no A2dpService section, every field keeps its default.
        val empty = A2dpDumpParser.parse("Profile: HeadsetService\n  mActiveDevice: null\n")
        assertEquals(A2dpInfo(), empty)
        assertFalse(empty.isPlaying)
        // without the service the read fails and gives no dump
        ShadowSystemDumps.setDump("bluetooth_manager", null)
        ShadowServiceManager.setServiceAvailability("bluetooth_manager", false)
        // Cleared again so the null comes from this failed read and not from an earlier cached
        // dump.
        BluetoothDumpReader.cachedDump = null
        assertNull(runBlocking { BluetoothDumpReader.readBluetoothDump() })
    }
}
