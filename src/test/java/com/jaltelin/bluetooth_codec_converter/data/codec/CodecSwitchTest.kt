/*
 * Drives CodecManager against the A2DP stack shadow. Each test connects a device with a codec
 * status through ShadowA2dpStack, then reads or applies a codec and collects the callbacks in a
 * CodecListener. getBluetoothCodecStatus hands the status to onStateChanged, and the test reads it
 * right after the call. applyCodec is a suspend call run inside runBlocking, and it answers
 * through onCodecChanged or onError. The shadow keeps the preferences set on it in order, so a
 * test can see which configs reached the stack. AppSettings needs the application context before
 * each test, and the global force-playback flag is reset after each one.
 */
package com.jaltelin.bluetooth_codec_converter.data.codec

import android.app.Application
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothCodecStatus
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.RuntimeEnvironment
import unnamed.AppContextHolder
import unnamed.AppSettings

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CodecSwitchTest {

    private fun config(type: Int, rate: Int, bits: Int, mode: Int, cs1: Long = 0L) =
        BluetoothCodecConfig.Builder().setCodecType(type).setSampleRate(rate)
            .setBitsPerSample(bits).setChannelMode(mode).setCodecSpecific1(cs1).build()

    /**
     * SBC capability with two rates and one depth.
     */
    private val sbcCaps = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC,
        BluetoothCodecConfig.SAMPLE_RATE_44100 or BluetoothCodecConfig.SAMPLE_RATE_48000,
        BluetoothCodecConfig.BITS_PER_SAMPLE_16, BluetoothCodecConfig.CHANNEL_MODE_STEREO)
    /**
     * LDAC capability with 44.1 and 96 kHz and with 16 and 24 bits; the second rate lets the
     * force-playback test build a primer.
     */
    private val ldacCaps = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC,
        BluetoothCodecConfig.SAMPLE_RATE_44100 or BluetoothCodecConfig.SAMPLE_RATE_96000,
        BluetoothCodecConfig.BITS_PER_SAMPLE_16 or BluetoothCodecConfig.BITS_PER_SAMPLE_24,
        BluetoothCodecConfig.CHANNEL_MODE_STEREO)

    @Before
    fun settingsContext() {
        // The plain Application configured here runs none of the app's start, so the holder's
        // context is set by hand.
        AppContextHolder.context = RuntimeEnvironment.getApplication()
    }

    @After
    fun settingsBack() {
        // forcePlayback is a global setting that outlives the test, and only the last test turns
        // it on.
        AppSettings.forcePlayback.value = false
    }

    /**
     * Keeps the last status, every error and the changed flag; a null flag means onCodecChanged
     * never ran.
     */
    private class Recorder : CodecListener {
        var status: BluetoothCodecStatus? = null
        val errors = mutableListOf<CodecError>()
        var changed: Boolean? = null
        override fun onCodecChanged(changed: Boolean) { this.changed = changed }
        override fun onError(codecError: CodecError) { errors += codecError }
        override fun onStateChanged(status: BluetoothCodecStatus?) { this.status = status }
    }

    @Test
    fun readsTheCurrentCodecAndSwitchesToLdac() {
        val headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        val stack = Shadow.extract<ShadowA2dpStack>(a2dp)
        val sbc = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100,
            BluetoothCodecConfig.BITS_PER_SAMPLE_16, BluetoothCodecConfig.CHANNEL_MODE_STEREO)
        // The device starts on SBC, with both SBC and LDAC local and selectable.
        stack.connect(headset, BluetoothCodecStatus(sbc, listOf(sbcCaps, ldacCaps), listOf(sbcCaps, ldacCaps)))
        val manager = CodecManager()
        val listener = Recorder()

        manager.getBluetoothCodecStatus(a2dp, headset, listener)
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC,
            BluetoothCodecStatusCompat.getCodecConfig(listener.status)!!.codecType)

        runBlocking {
            // The quality value and the LDAC capability go in, with the current config from the
            // read above.
            manager.applyCodec(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC, BluetoothCodecConfig.SAMPLE_RATE_96000,
                BluetoothCodecConfig.BITS_PER_SAMPLE_24, BluetoothCodecConfig.CHANNEL_MODE_STEREO,
                CodecConstants.LDAC_OPTIMIZED_AUDIO_QUALITY, ldacCaps, listener.status!!.codecConfig,
                a2dp, headset, listener)
        }
        // Success is reported, and the values are then checked with a fresh status read.
        assertEquals(true, listener.changed)
        manager.getBluetoothCodecStatus(a2dp, headset, listener)
        val now = BluetoothCodecStatusCompat.getCodecConfig(listener.status)!!
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC, now.codecType)
        assertEquals(BluetoothCodecConfig.SAMPLE_RATE_96000, now.sampleRate)
        assertEquals(BluetoothCodecConfig.BITS_PER_SAMPLE_24, now.bitsPerSample)
        assertEquals(CodecConstants.LDAC_OPTIMIZED_AUDIO_QUALITY, now.codecSpecific1)
        assertTrue(listener.errors.isEmpty())
    }

    @Test
    fun aPrivilegeRejectionIsReportedAsUnsupported() {
        val headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66")
        val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        val stack = Shadow.extract<ShadowA2dpStack>(a2dp)
        stack.connect(headset, BluetoothCodecStatus(sbcCaps, listOf(sbcCaps), listOf(sbcCaps)))
        // From here the shadow answers codec changes by throwing this SecurityException.
        stack.rejectCodecChanges(SecurityException("Need BLUETOOTH_PRIVILEGED permission"))
        val listener = Recorder()

        runBlocking {
            // Zero rate, depth, mode and value, with the SBC caps as both capability and current
            // config.
            CodecManager().applyCodec(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, 0, 0, 0, 0L,
                sbcCaps, sbcCaps, a2dp, headset, listener)
        }
        // The exception arrives as exactly one UNSUPPORTED error, and there is no onCodecChanged
        // call.
        assertEquals(listOf(CodecError.UNSUPPORTED), listener.errors)
        assertEquals(null, listener.changed)
    }
    @Test
    fun forcePlaybackSendsAPrimerBeforeTheTarget() {
        val headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:77")
        val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        val stack = Shadow.extract<ShadowA2dpStack>(a2dp)
        val ldac = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC, BluetoothCodecConfig.SAMPLE_RATE_96000,
            BluetoothCodecConfig.BITS_PER_SAMPLE_24, BluetoothCodecConfig.CHANNEL_MODE_STEREO, CodecConstants.LDAC_AUTO_QUALITY)
        // The device is already on LDAC 96 kHz, 24 bits, auto quality, so the request changes only
        // the quality value.
        stack.connect(headset, BluetoothCodecStatus(ldac, listOf(ldacCaps), listOf(ldacCaps)))
        // Turns on the primer path; settingsBack turns it off again.
        AppSettings.forcePlayback.value = true
        val listener = Recorder()

        runBlocking {
            CodecManager().applyCodec(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC, BluetoothCodecConfig.SAMPLE_RATE_96000,
                BluetoothCodecConfig.BITS_PER_SAMPLE_24, BluetoothCodecConfig.CHANNEL_MODE_STEREO,
                CodecConstants.LDAC_OPTIMIZED_CONNECTION_QUALITY, ldacCaps, ldac, a2dp, headset, listener)
        }
        // The primer differs from the target in the sample rate only; the target follows it.
        assertEquals(listOf(BluetoothCodecConfig.SAMPLE_RATE_44100, BluetoothCodecConfig.SAMPLE_RATE_96000),
            stack.preferences.map { it.sampleRate })
        // Read through the platform getCodecStatus, which the shadow answers, so this is what the
        // device now reports.
        val now = a2dp.getCodecStatus(headset)!!.codecConfig!!
        assertEquals(BluetoothCodecConfig.SAMPLE_RATE_96000, now.sampleRate)
        assertEquals(CodecConstants.LDAC_OPTIMIZED_CONNECTION_QUALITY, now.codecSpecific1)
        assertEquals(true, listener.changed)
    }
}
