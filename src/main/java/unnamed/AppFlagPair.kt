package unnamed

import kotlinx.serialization.Serializable

/**
 * One app linked to a codec profile in a headset's settings (DeviceCodecSettings
 * .appsSpecificSettings): the app's package, the name of the profile applied while it plays, and
 * whether the headset's execution delay is waited first (option).
 */
@Serializable
data class AppFlagPair(
    @JvmField val packageName: String = "",
    @JvmField val profileName: String = "",
    @JvmField val option: Boolean = true,
)
