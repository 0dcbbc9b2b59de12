package unnamed

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * The equalizer's stored lists, in the "equalizer_settings_pref" file as JSON: the settings kept
 * per output device (by MAC) and the user's custom presets; each is also a state flow. The
 * on/off switch is [EqualizerPrefs.equalizerEnabled].
 */
object EqualizerStore {
    private const val FILE = "equalizer_settings_pref"
    private const val KEY_DEVICES = "deviceEqualizerSettings"
    private const val KEY_PRESETS = "customPresets"
    private val json = Json { ignoreUnknownKeys = true }
    private val devicesSerializer = ListSerializer(SettingsSerializer)
    private val presetsSerializer = ListSerializer(DevicePreset.serializer())

    private var devices: MutableStateFlow<List<DeviceEqualizerSettings>>? = null
    private var presets: MutableStateFlow<List<DevicePreset>>? = null

    val equalizerEnabled: StateFlow<Boolean> get() = EqualizerPrefs.equalizerEnabled

    private fun prefs(): SharedPreferences {
        val context = AppContextHolder.context
            ?: throw IllegalStateException("Equalizer settings read before the application was attached")
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    }

    private fun <T> read(key: String, serializer: KSerializer<List<T>>): List<T> {
        val text = prefs().getString(key, null) ?: return emptyList()
        return try {
            json.decodeFromString(serializer, text)
        } catch (e: Exception) {
            Timber.tag("EQ").e(e, "Stored %s unreadable, starting empty", key)
            emptyList()
        }
    }

    private fun <T> write(key: String, serializer: KSerializer<List<T>>, value: List<T>) {
        prefs().edit().putString(key, json.encodeToString(serializer, value)).apply()
    }

    @Synchronized
    private fun devicesFlow(): MutableStateFlow<List<DeviceEqualizerSettings>> =
        devices ?: MutableStateFlow(read(KEY_DEVICES, devicesSerializer)).also { devices = it }

    @Synchronized
    private fun presetsFlow(): MutableStateFlow<List<DevicePreset>> =
        presets ?: MutableStateFlow(read(KEY_PRESETS, presetsSerializer)).also { presets = it }

    /** Reads the stored lists again after the file was rewritten as a whole (a restore). */
    @Synchronized
    fun reload() {
        devices?.value = read(KEY_DEVICES, devicesSerializer)
        presets?.value = read(KEY_PRESETS, presetsSerializer)
    }

    fun getDeviceEqualizerSettings2(): StateFlow<List<DeviceEqualizerSettings>> = devicesFlow().asStateFlow()

    fun getCustomPresets2(): StateFlow<List<DevicePreset>> = presetsFlow().asStateFlow()

    /** Replaces the stored settings of the same device (MAC), or adds them. */
    fun saveDeviceEqualizerSettings2(settings: DeviceEqualizerSettings) {
        val flow = devicesFlow()
        synchronized(this) {
            val list = flow.value.filterNot { it.macAddress == settings.macAddress } + settings
            write(KEY_DEVICES, devicesSerializer, list)
            flow.value = list
        }
    }

    /** Removes the stored settings of the device with [macAddress]; returns the settings left. */
    fun deleteDeviceEqualizerSettings2(macAddress: String): List<DeviceEqualizerSettings> {
        val flow = devicesFlow()
        synchronized(this) {
            val list = flow.value.filterNot { it.macAddress == macAddress }
            write(KEY_DEVICES, devicesSerializer, list)
            flow.value = list
            return list
        }
    }

    fun saveCustomPresets2(list: List<DevicePreset>) {
        val flow = presetsFlow()
        synchronized(this) {
            write(KEY_PRESETS, presetsSerializer, list)
            flow.value = list
        }
        // The EQ presets widget lists the saved presets: its rows are reloaded.
        CommonUtils.refreshEqualizerWidgets(AppContextHolder.context)
    }
}
