package unnamed

/**
 * What the equalizer engine can do on this device: whether any effect works, whether it runs on
 * DynamicsProcessing, which of the extra controls exist, and the bands with their level range
 * (millibels).
 */
data class EngineInfo(
    @JvmField val usesEffects: Boolean,
    @JvmField val dynamics: Boolean,
    @JvmField val hasEq: Boolean,
    @JvmField val hasBassBoost: Boolean,
    @JvmField val hasLoudness: Boolean,
    @JvmField val hasBalance: Boolean,
    @JvmField val bandCount: Int,
    @JvmField val minLevel: Int,
    @JvmField val maxLevel: Int,
)
