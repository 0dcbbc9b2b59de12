package unnamed

import kotlinx.serialization.Serializable

/**
 * One setting in a backup file: its type ("bool", "int", "long", "float", "double", "string",
 * "stringSet") and its value as text, or, for a string set, its items.
 */
@Serializable
data class SettingValue(
    val type: String,
    val value: String? = null,
    val items: List<String>? = null,
)
