package com.jaltelin.bluetooth_codec_converter.domain.model.device

/**
 * Bluetooth device information model (Domain layer)
 *
 * @property name Device name
 * @property mac Device MAC address
 * @property batteryLevel Battery level, null if not available
 * @property deviceClass Device class
 * @property isLeAudioSupported Whether device supports LE Audio
 * @property transport Current transport (A2DP or LE_AUDIO)
 * @property isDualModeCapable Whether device supports both A2DP and LE Audio
 * @property leAudioGroupId Coordinated Set group ID (-1 if not in a group)
 * @property leAudioMemberCount Member count in CSIP coordinated set
 */
data class BluetoothDeviceInfo(
    val name: String? = null,
    val mac: String? = null,
    val batteryLevel: Int? = null,
    val deviceClass: String? = null,
    val isLeAudioSupported: Boolean = false,
    val transport: DeviceTransport = DeviceTransport.A2DP,
    val isDualModeCapable: Boolean = false,
    val leAudioGroupId: Int = LE_AUDIO_GROUP_ID_INVALID,
    val leAudioMemberCount: Int = 0
) {
    companion object {
        /**
         * Sentinel for "not in a coordinated set", and the default for leAudioGroupId.
         */
        const val LE_AUDIO_GROUP_ID_INVALID = -1
    }

    /**
     * Depends only on transport; isLeAudioSupported and isDualModeCapable are not consulted.
     */
    val isLeAudioActive: Boolean
        get() = transport == DeviceTransport.LE_AUDIO
}
