package unnamed

/**
 * Runs the repository's refresh; both variants behave the same.
 */
internal class AudioStateCoroutine private constructor(
    private val variant: Int,
    private val source: EqualizerViewModel,
) {
    /**
     * Each call triggers one refresh and returns nothing.
     */
    suspend fun run() { source.repository.refreshUi() }
}
