/*
 * Pins the codec helper rules without the app's own start, since the configured Application is the
 * plain platform one. Each test builds BluetoothCodecConfig values through the public builder and
 * checks what static helpers return. The helpers turn numeric codec fields into labels and back,
 * split bit masks into lists, and derive configs from an existing one. Tests share no state.
 */
package com.jaltelin.bluetooth_codec_converter.data.codec

import android.app.Application
import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothCodecConfig.BITS_PER_SAMPLE_16
import android.bluetooth.BluetoothCodecConfig.BITS_PER_SAMPLE_24
import android.bluetooth.BluetoothCodecConfig.CHANNEL_MODE_STEREO
import android.bluetooth.BluetoothCodecConfig.SAMPLE_RATE_44100
import android.bluetooth.BluetoothCodecConfig.SAMPLE_RATE_48000
import android.bluetooth.BluetoothCodecConfig.SAMPLE_RATE_96000
import android.bluetooth.BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC
import android.bluetooth.BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC
import android.bluetooth.BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC
import android.bluetooth.BluetoothCodecStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CodecRulesTest {

    /**
     * Priority is left at the builder's default, and cs1 defaults to 0.
     */
    private fun config(type: Int, rate: Int, bits: Int, mode: Int, cs1: Long = 0L) =
        BluetoothCodecConfig.Builder().setCodecType(type).setSampleRate(rate)
            .setBitsPerSample(bits).setChannelMode(mode).setCodecSpecific1(cs1).build()

    @Test
    fun playbackQualityNames() {
        assertEquals("Option 4", CodecUtils.getLhdcQualityName(0x8003L))
        assertEquals("Default", CodecUtils.getLhdcQualityName(0L))
        // A value outside the listed options gives UNKNOWN, not the default label.
        assertEquals("UNKNOWN", CodecUtils.getLhdcQualityName(0xC001L))
        // lhdcOptionValue turns the raw value 0x18103 into the option value 0x8003, and gives null
        // for 0x800A, which matches no option.
        assertEquals(0x8003L, CodecUtils.lhdcOptionValue(0x18103L))
        assertNull(CodecUtils.lhdcOptionValue(0x800AL))
        // The options map has ten entries keyed by label, and Option 10 resolves to 0x8009.
        assertEquals(10, CodecUtils.getOptionsListLHDC().size)
        assertEquals(0x8009L, CodecUtils.getOptionsListLHDC()["Option 10"])
        assertEquals("990/909kbps", CodecUtils.getLdacQualityNumber(CodecConstants.LDAC_OPTIMIZED_AUDIO_QUALITY))
        // Index 0 of the LDAC index map is the auto quality.
        assertEquals(CodecConstants.LDAC_AUTO_QUALITY, CodecUtils.getLdacQualityIndexMap()[0])
    }

    @Test
    fun sampleRateAndBitsMapping() {
        assertEquals("44.1 kHz", CodecUtils.getSampleRateLabel(SAMPLE_RATE_44100))
        assertEquals("96 kHz", CodecUtils.getSampleRateLabel(SAMPLE_RATE_96000))
        // Two rates set at once have no single name, so the result is UNKNOWN.
        assertEquals("UNKNOWN", CodecUtils.getSampleRateName(SAMPLE_RATE_44100 or SAMPLE_RATE_48000))
        // The split list comes back with 44.1 kHz first, whatever order the mask was written in.
        assertEquals(listOf(SAMPLE_RATE_44100, SAMPLE_RATE_96000), CodecUtils.getSupportedSampleRate(SAMPLE_RATE_96000 or SAMPLE_RATE_44100))
        // The extra bit 8 comes back as BITS_PER_SAMPLE_24_32, after the 16-bit flag.
        assertEquals(listOf(BITS_PER_SAMPLE_16, CodecConstants.BITS_PER_SAMPLE_24_32), CodecUtils.getSupportedBitsPerSample(BITS_PER_SAMPLE_16 or 8))
        assertEquals("24/32", CodecUtils.getBitsPerSampleName(CodecConstants.BITS_PER_SAMPLE_24_32))
        val mask = SAMPLE_RATE_44100 or SAMPLE_RATE_48000
        // Exact matching (false) finds 48 kHz because the mask offers it.
        assertEquals(SAMPLE_RATE_48000, CodecUtils.getSourceSampleRateType(mask, "48000", false))
        // 96 kHz is not offered: the approximate match takes the largest rate below it.
        assertEquals(SAMPLE_RATE_48000, CodecUtils.getSourceSampleRateType(mask, "96000", true))
        // Exact matching of a rate outside the mask gives null instead of a neighbour.
        assertNull(CodecUtils.getSourceSampleRateType(mask, "96000", false))
    }

    @Test
    fun codecNamesFromConfigText() {
        val ldac = config(SOURCE_CODEC_TYPE_LDAC, SAMPLE_RATE_96000, BITS_PER_SAMPLE_24, CHANNEL_MODE_STEREO)
        // The codec type and name are read from the config itself, and the LDAC name counts as
        // supporting playback quality.
        assertEquals(SOURCE_CODEC_TYPE_LDAC, CodecUtilsKt.extractCodecType(ldac))
        assertTrue(CodecExtensionsKt.isPlaybackQualitySupported(CodecUtilsKt.extractCodecName(ldac)))
        // isHdCodec tests the name string: aptX HD qualifies and AAC does not.
        assertTrue(CodecExtensionsKt.isHdCodec("aptX HD"))
        assertFalse(CodecExtensionsKt.isHdCodec("AAC"))
    }

    @Test
    fun configBuildingKeepsCurrentValuesForZeros() {
        val current = config(SOURCE_CODEC_TYPE_LDAC, SAMPLE_RATE_96000, BITS_PER_SAMPLE_24, CHANNEL_MODE_STEREO, 1001L)
        // With reuse on, the zero rate, mode and codec-specific value take the current config's 96
        // kHz and 1001, while the non-zero 16-bit depth replaces its 24.
        val reused = CodecConfigFactory.generate(SOURCE_CODEC_TYPE_LDAC, 0, BITS_PER_SAMPLE_16, 0, 0L, current, true)
        assertEquals(SAMPLE_RATE_96000, reused.sampleRate)
        assertEquals(BITS_PER_SAMPLE_16, reused.bitsPerSample)
        assertEquals(1001L, reused.codecSpecific1)
        // The factory sets the highest priority, although current was built with the builder's
        // default.
        assertEquals(BluetoothCodecConfig.CODEC_PRIORITY_HIGHEST, reused.codecPriority)
        val fresh = CodecConfigFactory.generate(SOURCE_CODEC_TYPE_LDAC, 0, BITS_PER_SAMPLE_16, 0, 0L, current, false)
        assertEquals(0, fresh.sampleRate)
        assertEquals(7L, CodecConfigFactory.copyWithCodecSpecific1(current, 7L).codecSpecific1)
        // The hidden 9-argument constructor (the path below SDK 33) gives the same config as the builder.
        assertEquals(CodecConfigFactory.build(SOURCE_CODEC_TYPE_LDAC, SAMPLE_RATE_96000, BITS_PER_SAMPLE_24, CHANNEL_MODE_STEREO, 1001L),
            BluetoothCodecConfigCompat.createLegacy(SOURCE_CODEC_TYPE_LDAC, BluetoothCodecConfig.CODEC_PRIORITY_HIGHEST,
                SAMPLE_RATE_96000, BITS_PER_SAMPLE_24, CHANNEL_MODE_STEREO, 1001L, 0L, 0L, 0L))
    }

    @Test
    fun primerDiffersInOneField() {
        val target = config(SOURCE_CODEC_TYPE_LDAC, SAMPLE_RATE_96000, BITS_PER_SAMPLE_24, CHANNEL_MODE_STEREO, 1000L)
        val active = config(SOURCE_CODEC_TYPE_LDAC, SAMPLE_RATE_96000 or SAMPLE_RATE_44100, BITS_PER_SAMPLE_24, CHANNEL_MODE_STEREO)
        // The target is 96 kHz and the active mask also has 44.1 kHz, so the primer takes 44.1 kHz
        // and keeps the 24-bit depth.
        val primer = CodecConfigFactory.pickPrimer(SOURCE_CODEC_TYPE_LDAC, target, active, null)!!
        assertEquals(SAMPLE_RATE_44100, primer.sampleRate)
        assertEquals(BITS_PER_SAMPLE_24, primer.bitsPerSample)
        val single = config(SOURCE_CODEC_TYPE_LDAC, SAMPLE_RATE_96000, BITS_PER_SAMPLE_24, CHANNEL_MODE_STEREO)
        // With only the target's rate in the mask there is no other rate to use, so there is no
        // primer.
        assertNull(CodecConfigFactory.pickPrimer(SOURCE_CODEC_TYPE_LDAC, target, single, null))
    }

    @Test
    fun sampleRateHopPrefersAacThenSbc() {
        val aac = config(SOURCE_CODEC_TYPE_AAC, SAMPLE_RATE_44100, BITS_PER_SAMPLE_16, CHANNEL_MODE_STEREO)
        // From LDAC the hop goes to the listed AAC; when AAC is itself the target, SBC is chosen
        // even though the list holds no SBC.
        assertEquals(SOURCE_CODEC_TYPE_AAC, CodecConstantsKt.pickSampleRateHopCodec(listOf(aac), SOURCE_CODEC_TYPE_LDAC))
        assertEquals(SOURCE_CODEC_TYPE_SBC, CodecConstantsKt.pickSampleRateHopCodec(listOf(aac), SOURCE_CODEC_TYPE_AAC))
        assertNull(CodecConstantsKt.pickSampleRateHopCodec(emptyList(), SOURCE_CODEC_TYPE_SBC))
    }

    @Test
    fun capabilityParsing() {
        val ldac = config(SOURCE_CODEC_TYPE_LDAC, SAMPLE_RATE_96000, BITS_PER_SAMPLE_24, CHANNEL_MODE_STEREO)
        val sbc = config(SOURCE_CODEC_TYPE_SBC, SAMPLE_RATE_44100, BITS_PER_SAMPLE_16, CHANNEL_MODE_STEREO)
        val status = BluetoothCodecStatus(ldac, listOf(sbc, ldac), listOf(ldac))
        // The status constructor takes current, local and selectable in that order, and the compat
        // getters return the last two as given; a null status gives an empty list.
        assertEquals(listOf(sbc, ldac), BluetoothCodecStatusCompat.getCodecsLocalCapabilities(status))
        assertEquals(listOf(ldac), BluetoothCodecStatusCompat.getCodecsSelectableCapabilities(status))
        assertTrue(BluetoothCodecStatusCompat.getCodecsLocalCapabilities(null).isEmpty())
    }
}
