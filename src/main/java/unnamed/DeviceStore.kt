package unnamed

import android.bluetooth.BluetoothCodecConfig
import com.jaltelin.bluetooth_codec_converter.data.codec.getCodecTypeCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The codec repository's automatic switch to a headset's saved codec (its DeviceCodecSettings):
 * the repository keeps one for connects (connectSwitcher) and one for switches on demand and the
 * codec reports that follow them (manualSwitcher). [attempts] is how often a switch is tried while
 * the headset does not take the saved codec.
 */
class DeviceStore(
    private val scope: CoroutineScope,
    private val bluetoothState: BluetoothState,
    @JvmField val codecChangeController: CodecChangeController,
    private val attempts: Int,
) {
    /** The switch under way, null with none. */
    @JvmField var job: Job? = null

    /** The last codec config each headset (by address) reported. */
    @JvmField val cache = HashMap<String, BluetoothCodecConfig>()

    /** The headsets (by address) seen connecting since the app started. */
    @JvmField val addressStore = LinkedHashSet<String>()

    /** The saved settings of the headset with this address, null with none. */
    private fun settingsFor(address: String): DeviceCodecSettings? =
        (AppSettings.instance.deviceCodecSettings.value as List<*>)
            .filterIsInstance<DeviceCodecSettings>()
            .firstOrNull { it.mac == address }

    /**
     * Switches the headset with this address to its saved codec. On a connect the saved execution
     * delay is waited first, and a saved intermediate profile is applied before the codec, its own
     * delay apart. A new request replaces the one under way.
     */
    fun requestSwitch(address: String?, event: ConnectEvent) {
        if (address == null) return
        val settings = settingsFor(address) ?: return
        val codec = settings.defaultCodec ?: return
        job?.cancel()
        job = scope.launch {
            if (event == ConnectEvent.ON_CONNECT && settings.executionDelay > 0) delay(settings.executionDelay)
            settings.intermediateCodecProfile?.let {
                codecChangeController.changeProfile(it, true)
                delay(settings.intermediateExecutionDelay)
            }
            for (attempt in 1..attempts) {
                if (bluetoothState.repository.getActiveDevice()?.address != address) return@launch
                val current = bluetoothState.repository.currentConfig
                if (current != null && current.getCodecTypeCompat() == codec && current.sampleRate == settings.sampleRate &&
                    current.bitsPerSample == settings.bitsPerSample && current.channelMode == settings.channelMode
                ) return@launch
                codecChangeController.applyCodecChange(
                    codec, settings.sampleRate, settings.bitsPerSample, settings.channelMode,
                    settings.codecSpecific1, EmptyNotice()
                )
                // The headset answers a change within about a second.
                delay(1500L)
            }
        }
    }

    /** The active headset reported this config. */
    fun updateConfig(config: BluetoothCodecConfig?) {
        val address = bluetoothState.repository.getActiveDevice()?.address ?: return
        if (config == null) cache.remove(address) else cache[address] = config
    }

    /** Stops the switch under way and forgets the reported configs. */
    fun clear() {
        job?.cancel()
        job = null
        cache.clear()
    }
}
