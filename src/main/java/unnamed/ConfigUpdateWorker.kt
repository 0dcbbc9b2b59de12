/*
 * Sets the host's current card execution delay to 1000 ms in mode 0, or to the host's default
 * otherwise, and emits the settings list with that card replaced.
 */
package unnamed

class ConfigUpdateWorker(
    private val mode: Int,
    private val host: ExecutionDelayDialog,
) {

    suspend fun run() {
        val currentEntry = host.currentCard()
        // A null current card yields a null replacement.
        val updatedEntry = currentEntry?.copy(
            executionDelay = if (mode == 0) {
                1000L
            } else {
                host.defaultDelay
            },
        )

        val snapshot = AppSettings.instance.deviceCodecSettings2.value
        val replaced = snapshot.replaceItem(
            item = host.currentCard(),
            newItem = updatedEntry,
        )
        AppSettings.instance.deviceCodecSettings2.emit(replaced)
    }
}
