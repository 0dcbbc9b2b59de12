package unnamed

import kotlinx.serialization.Serializable

/** A settings backup file: when it was made, the app's settings and the equalizer's. */
@Serializable
data class BackupPayload(
    val timestamp: Long,
    val settings: Map<String, SettingValue>,
    val equalizer: Map<String, SettingValue>,
)
