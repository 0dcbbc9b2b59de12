/*
 * Runs the source with a PreferenceInput built from this job's fields and returns whatever execute
 * yields.
 */
package unnamed

class PreferenceCollectJob(
        private val transform: (Any?) -> Any?,
        private val source: BlockRunner,
        private val strict: Boolean,
        private val reset: Boolean) {
    suspend fun run(): Any? {
                // PreferenceInput gets reset before strict, the reverse of this constructor's
                // order.
                val currentCoroutineContext =
                    PreferenceInput(
                        transform,
                        source,
                        reset,
                        strict
                    )
                return source.execute(strict, currentCoroutineContext)
    }

}
