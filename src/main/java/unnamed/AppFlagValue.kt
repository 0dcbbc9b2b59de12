package unnamed

/**
 * What the apps screen shows for one linked app of the connected headset (from its AppFlagPair):
 * the profile applied while the app plays and whether the execution delay is waited first.
 */
data class AppFlagValue(
    @JvmField val profileName: String,
    @JvmField val option: Boolean,
)
