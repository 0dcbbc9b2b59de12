package unnamed

import kotlinx.serialization.builtins.ListSerializer

/**
 * The codec settings kept per headset and per named profile: JSON lists in the app's settings
 * file ([AppPreferences.FILE]), each a [PreferenceEntry] like every other setting.
 */
object CodecSettingsEntries {
    @JvmField
    val deviceCodecSettings: PreferenceEntry<List<DeviceCodecSettings>> = PreferenceEntry(
        AppPreferences.FILE, "device_codec_settings", emptyList(),
        ListSerializer(DeviceCodecSettings.Companion.serializer())
    )

    @JvmField
    val profileCodecSettings: PreferenceEntry<List<ProfileCodecSettings>> = PreferenceEntry(
        AppPreferences.FILE, "profile_codec_settings", emptyList(),
        ListSerializer(ProfileCodecSettings.Companion.serializer())
    )
}

/** The settings of every headset the user configured (default codec, delays, app rules). */
fun AppPreferences.deviceSettings(): PreferenceEntry<List<DeviceCodecSettings>> =
    CodecSettingsEntries.deviceCodecSettings

/** The user's saved codec profiles. */
val AppPreferences.profileCodecSettings: PreferenceEntry<List<ProfileCodecSettings>>
    get() = CodecSettingsEntries.profileCodecSettings

/** The same per-headset settings, under the names the dialogs, profiles and codec-select save use. */
val AppPreferences.deviceCodecSettings: PreferenceEntry<List<DeviceCodecSettings>>
    get() = CodecSettingsEntries.deviceCodecSettings

val AppPreferences.deviceCodecSettings2: PreferenceEntry<List<DeviceCodecSettings>>
    get() = CodecSettingsEntries.deviceCodecSettings
