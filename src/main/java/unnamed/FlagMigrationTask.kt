/*
 * Applies one preference migration picked by the kind byte: 0 clears a one-shot flag only if it is
 * set, 1 increments a revision counter, 2 turns off forced playback quality (logging only when it
 * was on) and sets a migration marker, and any other value sets five flags to true.
 */
package unnamed

class FlagMigrationTask(private val kind: Byte) {
    suspend fun run() {
        when (kind.toInt()) {
            0 -> { val f = AppPreferences.instance.oneShotFlag(); if (!((f.read()) as Boolean)) return; AppPreferences.instance.oneShotFlag().write(false) }
            1 -> {
                // The stored value must be an Int or the cast throws.
                val revision = (AppPreferences.instance.revisionCounter().read()) as Int
                AppPreferences.instance.revisionCounter().write(revision + 1)
            }
            2 -> {
                val enabled = AppPreferences.instance.forcePlaybackQuality()
                if (enabled.value) { enabled.write(false); LogFactory.logger.setTag("APP"); LogFactory.logger.info("Migration: disabled Force Playback Quality") }
                val marker = AppPreferences.migrationMarker
                val properties = AppPreferences.delegatedProperties
                // The marker is read through its property delegate before the write, and the read
                // result is discarded.
                marker.getValue(AppPreferences.instance, properties[52])
                marker.write(true)
            }
            else -> listOf(AppPreferences.instance.primaryFlag(), AppPreferences.instance.secondaryFlag(), AppPreferences.instance.auxiliaryFlag(), AppPreferences.instance.optionalFlag(), AppPreferences.instance.supplementalFlag()).forEach { it.write(true) }
        }
    }
}
