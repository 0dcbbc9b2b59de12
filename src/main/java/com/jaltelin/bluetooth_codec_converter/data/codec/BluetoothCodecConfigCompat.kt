@file:JvmName("BluetoothCodecConfigCompatKt")

package com.jaltelin.bluetooth_codec_converter.data.codec

import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothCodecType
import android.os.Build

/** The codec type as the platform reports it (SOURCE_CODEC_TYPE_*). */
fun BluetoothCodecConfig.getCodecTypeCompat(): Int = codecType

/** The extended codec type, which the platform has from SDK 35 on; null below. */
fun BluetoothCodecConfig.getExtendedCodecTypeCompat(): BluetoothCodecType? =
    if (Build.VERSION.SDK_INT >= 35) extendedCodecType else null
