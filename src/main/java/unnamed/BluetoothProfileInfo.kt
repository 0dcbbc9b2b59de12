package unnamed

/** The Bluetooth adapter as the bluetooth_manager dump describes it; null where the dump says nothing. */
data class BluetoothProfileInfo(
    @JvmField val name: String?,
    @JvmField val address: String?,
    @JvmField val state: String?,
    @JvmField val connectionState: String?,
    @JvmField val enabledFor: String?,
    @JvmField val crashCount: Int?,
    @JvmField val maxConnectedAudioDevices: Int?,
    @JvmField val a2dpOffloadEnabled: Boolean?,
    @JvmField val bondedCount: Int?,
    @JvmField val labels: List<String>,
) {
    companion object {
        @JvmField val EMPTY = BluetoothProfileInfo(null, null, null, null, null, null, null, null, null, emptyList())
    }
}
