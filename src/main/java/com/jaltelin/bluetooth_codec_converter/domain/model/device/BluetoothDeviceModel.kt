/*
 * Bundles a Bluetooth device's info with its local, current and selectable codec configurations
 * into one data value, with each field defaulting to null or empty.
 */
package com.jaltelin.bluetooth_codec_converter.domain.model.device

import android.bluetooth.BluetoothCodecConfig

data class BluetoothDeviceModel(
    val deviceInfo: BluetoothDeviceInfo? = null,
    val localCodec: List<String> = emptyList(),
    val localCodecConfigs: List<BluetoothCodecConfig> = emptyList(),
    val codecConfig: BluetoothCodecConfig? = null,
    val selectableCodecMap: LinkedHashMap<Int, String> = linkedMapOf(),
    val selectableCodecConfigs: List<BluetoothCodecConfig> = emptyList()
)
