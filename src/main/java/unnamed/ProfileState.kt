package unnamed

/** How a saved profile is used: defined as a device's intermediate profile, and by how many app links. */
data class ProfileState(
    val isDefinedInSetting: Boolean,
    val referencedAppsCount: Int,
)
