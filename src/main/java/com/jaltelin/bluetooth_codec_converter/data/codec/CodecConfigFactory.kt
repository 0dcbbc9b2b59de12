/*
 * Builds BluetoothCodecConfig objects for codec switching, using the platform builder when
 * SdkVersions.supportsCodecConfigBuilder() is true and the legacy factory otherwise. generate and
 * pickPrimer both construct through build: generate can fill zero fields from the current config,
 * and pickPrimer varies one field of the target to a value the active codec supports.
 * copyWithCodecSpecific1 clones a config and replaces only codecSpecific1. On the builder path,
 * withExtendedCodecType sets the extended codec type, but only on SDK 35 and above.
 */
package com.jaltelin.bluetooth_codec_converter.data.codec

import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothCodecType
import android.os.Build
import unnamed.CodecBuilderCompat
import unnamed.CodecBuilderFactory
import unnamed.SdkVersions

object CodecConfigFactory {

    /**
     * The order sets pickPrimer's preference: the first rate that is in the active mask and
     * differs from the baseline wins, so 48000 is tried before 44100.
     */
    private val SAMPLE_RATE_CANDIDATES = intArrayOf(
        BluetoothCodecConfig.SAMPLE_RATE_48000,
        BluetoothCodecConfig.SAMPLE_RATE_44100,
        BluetoothCodecConfig.SAMPLE_RATE_96000,
        BluetoothCodecConfig.SAMPLE_RATE_88200,
        BluetoothCodecConfig.SAMPLE_RATE_192000,
        BluetoothCodecConfig.SAMPLE_RATE_176400,
    )

    /**
     * Same first-match rule as the sample rates, with 16-bit tried first.
     */
    private val BITS_PER_SAMPLE_CANDIDATES = intArrayOf(
        BluetoothCodecConfig.BITS_PER_SAMPLE_16,
        BluetoothCodecConfig.BITS_PER_SAMPLE_24,
        BluetoothCodecConfig.BITS_PER_SAMPLE_32,
    )

    /**
     * Stereo is tried before mono.
     */
    private val CHANNEL_MODE_CANDIDATES = intArrayOf(
        BluetoothCodecConfig.CHANNEL_MODE_STEREO,
        BluetoothCodecConfig.CHANNEL_MODE_MONO,
    )

    /**
     * Priority is always CODEC_PRIORITY_HIGHEST here; on the legacy path codecSpecific2 to 4 are
     * zero and extendedCodecType is not applied.
     */
    fun build(
        codecType: Int,
        sampleRate: Int,
        bitsPerSample: Int,
        channelMode: Int,
        codecSpecific1: Long,
        extendedCodecType: BluetoothCodecType? = null,
    ): BluetoothCodecConfig =
        if (SdkVersions.supportsCodecConfigBuilder()) {
            // The extended type is set right after the codec type; with a null type or below SDK
            // 35 the builder passes through unchanged.
            val builder = CodecBuilderFactory.newBuilder()
                .setCodecType(codecType)
                .let { b -> withExtendedCodecType(b, extendedCodecType) }
                .setCodecPriority(BluetoothCodecConfig.CODEC_PRIORITY_HIGHEST)
                .setSampleRate(sampleRate)
                .setBitsPerSample(bitsPerSample)
                .setChannelMode(channelMode)
                .setCodecSpecific1(codecSpecific1)
            builder.build()
        } else {
            BluetoothCodecConfigCompat.createLegacy(
                codecType,
                BluetoothCodecConfig.CODEC_PRIORITY_HIGHEST,
                sampleRate,
                bitsPerSample,
                channelMode,
                codecSpecific1,
                0L,
                0L,
                0L,
            )
        }

    private fun withExtendedCodecType(
        builder: BluetoothCodecConfig.Builder,
        extendedCodecType: BluetoothCodecType?,
    ): BluetoothCodecConfig.Builder {
        if (extendedCodecType != null && Build.VERSION.SDK_INT >= 35) {
            CodecBuilderCompat.setExtendedCodecType(builder, extendedCodecType)
        }
        return builder
    }

    /**
     * Copies every field of base, including priority and codecSpecific2 to 4, and replaces only
     * codecSpecific1; the legacy call takes no extended type, so that type carries over only on
     * the builder path.
     */
    fun copyWithCodecSpecific1(
        base: BluetoothCodecConfig,
        codecSpecific1: Long,
    ): BluetoothCodecConfig =
        if (SdkVersions.supportsCodecConfigBuilder()) {
            val builder = CodecBuilderFactory.newBuilder()
                .setCodecType(base.codecType)
                .let { b -> withExtendedCodecType(b, base.getExtendedCodecTypeCompat()) }
                .setCodecPriority(base.codecPriority)
                .setSampleRate(base.sampleRate)
                .setBitsPerSample(base.bitsPerSample)
                .setChannelMode(base.channelMode)
                .setCodecSpecific1(codecSpecific1)
                .setCodecSpecific2(base.codecSpecific2)
                .setCodecSpecific3(base.codecSpecific3)
                .setCodecSpecific4(base.codecSpecific4)
            builder.build()
        } else {
            BluetoothCodecConfigCompat.createLegacy(
                base.codecType,
                base.codecPriority,
                base.sampleRate,
                base.bitsPerSample,
                base.channelMode,
                codecSpecific1,
                base.codecSpecific2,
                base.codecSpecific3,
                base.codecSpecific4,
            )
        }

    /**
     * With reuseCurrentExtras true and a non-null current, a zero field keeps the current value:
     * sampleRate 0 with a current SAMPLE_RATE_44100 builds at SAMPLE_RATE_44100, while non-zero
     * values are used as given; codecType is never taken from current.
     */
    fun generate(
        codecType: Int,
        sampleRate: Int,
        bitsPerSample: Int,
        channelMode: Int,
        codecSpecific1: Long,
        current: BluetoothCodecConfig?,
        reuseCurrentExtras: Boolean,
    ): BluetoothCodecConfig =
        if (!reuseCurrentExtras || current == null) {
            // Without reuse, zero values go through as they are, but the extended codec type still
            // comes from current when current is present.
            build(
                codecType,
                sampleRate,
                bitsPerSample,
                channelMode,
                codecSpecific1,
                current?.getExtendedCodecTypeCompat(),
            )
        } else {
            build(
                codecType,
                sampleRate.takeUnless { it == 0 } ?: current.sampleRate,
                bitsPerSample.takeUnless { it == 0 } ?: current.bitsPerSample,
                channelMode.takeUnless { it == 0 } ?: current.channelMode,
                codecSpecific1.takeUnless { it == 0L } ?: current.codecSpecific1,
                current.getExtendedCodecTypeCompat(),
            )
        }

    /**
     * Returns a config with one field changed from the target, or null when there is no active
     * config or no field has an alternative.
     */
    fun pickPrimer(
        codecType: Int,
        target: BluetoothCodecConfig,
        active: BluetoothCodecConfig?,
        dummy: BluetoothCodecConfig?,
    ): BluetoothCodecConfig? {
        active ?: return null
        // The extended codec type comes from the active config, not from the target.
        val extendedCodecType = active.getExtendedCodecTypeCompat()
        // Comparison baseline: the dummy config if there is one, otherwise
        // the target config. Apply exactly one structural field difference.
        val basisRate = dummy?.sampleRate ?: target.sampleRate
        val basisBits = dummy?.bitsPerSample ?: target.bitsPerSample
        val basisMode = dummy?.channelMode ?: target.channelMode

        // active.sampleRate is read as a bitmask of supported rates: with the 44100 and 48000 bits
        // set and a baseline of 48000, 48000 is skipped and the result is built at 44100 with the
        // target's other fields.
        SAMPLE_RATE_CANDIDATES.firstOrNull { rate ->
            (active.sampleRate and rate) != 0 && rate != basisRate
        }?.let { rate ->
            return build(
                codecType,
                rate,
                target.bitsPerSample,
                target.channelMode,
                target.codecSpecific1,
                extendedCodecType,
            )
        }

        // Bit depths are tried only when no sample rate qualified, and channel modes only after
        // that, so only one field ever takes a candidate value.
        BITS_PER_SAMPLE_CANDIDATES.firstOrNull { bits ->
            (active.bitsPerSample and bits) != 0 && bits != basisBits
        }?.let { bits ->
            return build(
                codecType,
                target.sampleRate,
                bits,
                target.channelMode,
                target.codecSpecific1,
                extendedCodecType,
            )
        }

        CHANNEL_MODE_CANDIDATES.firstOrNull { mode ->
            (active.channelMode and mode) != 0 && mode != basisMode
        }?.let { mode ->
            return build(
                codecType,
                target.sampleRate,
                target.bitsPerSample,
                mode,
                target.codecSpecific1,
                extendedCodecType,
            )
        }

        // Reached when, in every field, the active mask holds no candidate other than the baseline
        // value.
        return null
    }
}
