/*
 * Describes one codec's name, maximum sample rate, maximum bits per sample and channel mode.
 */
package com.jaltelin.bluetooth_codec_converter.data.crowdsource.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each field as optional when
 * decoding.
 */
@Serializable
data class CodecSpecifics(
    val codecName: String = "",
    val maxSampleRate: Int = 0,
    val maxBitsPerSample: Int = 0,
    val channelMode: String = "",
)
