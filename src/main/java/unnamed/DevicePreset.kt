package unnamed

import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * A custom equalizer preset the user saved: its name and band levels (millibels, one per band),
 * under a generated id that device settings keep as their preferred or active preset.
 * Stored as JSON in [EqualizerStore].
 */
@Serializable
data class DevicePreset(
    @JvmField val name: String,
    @JvmField val levels: List<Int>,
    @JvmField val id: String = UUID.randomUUID().toString(),
) {
    /** The name shown on chips and compared when a new preset is named. */
    val displayName: String get() = name
}
