package unnamed

/** What an import restored: how many entries, and whether the file was in the current format. */
data class BackupResult(
    val itemCount: Int,
    val wasNewFormat: Boolean,
)
