/*
 * Converts the app's settings store and equalizer store to and from one JSON backup string. Export
 * tags each stored value with its type through encodeSettings and serializes both maps with the
 * current time. Import looks at the first non-blank character: objects take the modern path, and
 * everything else takes the legacy array path. The modern path rebuilds plain values with
 * decodeSettings, keeps the device's current values for preservedKeys, rewrites both stores and
 * then calls EqualizerStore.reload. The legacy path passes either a device list or a profile list
 * to its preference, chosen by the array's first element.
 */
package unnamed

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object BackupManager {

    // The equalizer's settings file (EqualizerStore: device settings and custom presets)
    private const val EQUALIZER_FILE = "equalizer_settings_pref"

    // Settings that are never exported and survive a restore unchanged
    @JvmField
    val preservedKeys: Set<String> = setOf("isPremium", "pricingDetails", "notPurchasedEventCount")

    /**
     * Fields in the payload that BackupPayload does not declare are skipped instead of making
     * decoding throw.
     */
    @JvmField
    val json: Json = Json { ignoreUnknownKeys = true }

    /**
     * Keys in preserve are dropped, and the result keeps the source map's iteration order.
     * Unlisted types are stored as their toString under "string", so they come back as strings.
     * Non-String set elements are lost, so setOf("a", 1) gives items ["a"].
     */
    @JvmStatic
    fun encodeSettings(entries: Map<String, Any>, preserve: Set<String>): LinkedHashMap<String, SettingValue> {
        val kept = entries.filterKeys { it !in preserve }
        return kept.mapValuesTo(LinkedHashMap<String, SettingValue>(MapBuilder.capacity(kept.size))) { (_, v) ->
            when (v) {
                is Boolean -> SettingValue("bool", v.toString())
                is Int     -> SettingValue("int",  v.toString())
                is Long    -> SettingValue("long", v.toString())
                is Float   -> SettingValue("float", v.toString())
                is Double  -> SettingValue("double", v.toString())
                is String  -> SettingValue("string", v)
                is Set<*>  -> SettingValue("stringSet", items = v.filterIsInstance<String>())
                else       -> SettingValue("string", v.toString())
            }
        }
    }

    /**
     * Entries with an unknown type or unparsable text are skipped rather than failing the import.
     * For example, "bool" with "true" gives true, but "yes" gives null under the strict parse and
     * that key is dropped.
     */
    @JvmStatic
    fun decodeSettings(stored: Map<String, SettingValue>, preserve: Set<String>): Map<String, Any> =
        stored.filterKeys { it !in preserve }
            .mapNotNull { (k, sv) ->
                val value: Any? = when (sv.type) {
                    "bool"      -> sv.value?.toBooleanStrictOrNull()
                    "int"       -> sv.value?.toIntOrNull()
                    "long"      -> sv.value?.toLongOrNull()
                    "float"     -> sv.value?.toFloatOrNull()
                    "double"    -> sv.value?.toDoubleOrNull()
                    "string"    -> sv.value
                    "stringSet" -> sv.items?.toSet()
                    else -> null
                }
                value?.let { k to it }
            }
            .toMap()

    suspend fun exportBackup(): String {
        val timestamp = System.currentTimeMillis()
        // Preserved keys are left out of the app settings, but every equalizer entry is exported.
        val settings  = encodeSettings(SettingsStore(AppPreferences.FILE).readAll(), preservedKeys)
        val equalizer = encodeSettings(SettingsStore(EQUALIZER_FILE).readAll(), emptySet())
        return json.encodeToString(
            BackupPayload.serializer(),
            BackupPayload(timestamp, settings, equalizer),
        ).also {
            AppLogs.setTag("UI/Backup")
            AppLogs.warn("Exported %d setting(s) + %d equalizer entr(y/ies)", settings.size, equalizer.size)
        }
    }

    suspend fun importBackup(input: String): BackupResult? {
        // Current backups are JSON objects, legacy ones are plain arrays
        val trimmed = input.trimStart()
        // Only the check uses the trimmed text; the untrimmed input is passed on.
        return if (trimmed.startsWith("{")) importModernBackup(input)
        else importLegacyBackup(input)
    }

    suspend fun importLegacyBackup(input: String): BackupResult? {
        // The input is parsed once as a generic tree only to check its shape. An object or a
        // primitive shows the toast and returns null, and malformed text throws.
        val array = json.decodeFromString(JsonElement.serializer(), input) as? JsonArray
        if (array == null) {
            ToastManager.show("Unsupported backup file")
            return null
        }

        // Device entries carry a "mac" key, profile entries do not
        val isDevice: Boolean = (array.firstOrNull() as? JsonObject)?.containsKey("mac") == true

        // An empty array has no first element, so it counts as profiles and an empty list is
        // passed to the profiles preference.
        val n = when (isDevice) {
            true -> {
                // The same input is decoded a second time, now with the typed list serializer.
                val devices = json.decodeFromString(ListSerializer(DeviceCodecSettingsSerializer), input)
                AppPreferences.instance.devicesPreference().update(devices)
                devices.size
            }
            else -> {
                val profiles = json.decodeFromString(ListSerializer(ProfileCodecSettingsSerializer.INSTANCE), input)
                AppPreferences.instance.profilesPreference().update(profiles)
                profiles.size
            }
        }

        AppLogs.setTag("UI/Backup")
        AppLogs.warn(
            "Imported legacy %s backup (%d item(s))",
            when {
                isDevice -> "devices"
                else     -> "profiles"
            },
            n
        )
        return BackupResult(itemCount = n, wasNewFormat = false)
    }

    suspend fun importModernBackup(input: String): BackupResult {
        val payload   = json.decodeFromString(BackupPayload.serializer(), input)
        // The current preserved values are read before the write so they survive the restore.
        // decodeSettings has already dropped those keys from the payload, so the + only adds back
        // the device's own values.
        val preserved = SettingsStore(AppPreferences.FILE).readAll().filterKeys { it in preservedKeys }
        val settings  = decodeSettings(payload.settings, preservedKeys) + preserved
        val equalizer = decodeSettings(payload.equalizer, emptySet())

        SettingsStore(AppPreferences.FILE).writeAll(settings, true)
        SettingsStore(EQUALIZER_FILE).writeAll(equalizer, true)
        // Reload is called only after the equalizer file has been rewritten.
        EqualizerStore.reload()

        AppLogs.setTag("UI/Backup")
        AppLogs.warn("Imported %d setting(s) + %d equalizer entr(y/ies)", settings.size, equalizer.size)
        // The count includes preserved keys: 10 decoded plus 2 preserved settings plus 5 equalizer
        // entries gives 17.
        return BackupResult(
            itemCount    = settings.size + equalizer.size,
            wasNewFormat = true,
        )
    }
}
