/*
 * Groups a device's optional MAC address, name and class with its set of supported codec names.
 */
package com.jaltelin.bluetooth_codec_converter.data.crowdsource.model

data class CodecCrowdsourceSignature(
    val macAddress: String?,
    val deviceName: String?,
    val supportedCodecs: Set<String>,
    val deviceClass: String?,
)
