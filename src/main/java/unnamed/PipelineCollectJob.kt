/*
 * Runs a pipeline collection step picked by variant, returning Unit once the chosen suspending
 * work finishes.
 */
package unnamed

class PipelineCollectJob(
    private val variant: Int,
    private val pipeline: CoroutineOperation,
    private val collector: FlowCollector2,
    private val input: Any?,
) {
    suspend fun run(): Any? = when (variant) {
        0 -> {
            pipeline.transform(collector, input)
            Unit
        }
        else -> {
            val currentCoroutineContext = BufferHolder()
            // Any nonzero variant needs input to be a CoroutineScope2, or the cast throws
            // ClassCastException before collection starts.
            pipeline.upstream.collect(
                BufferedFlowCollector(
                    currentCoroutineContext,
                    input as CoroutineScope2,
                    pipeline,
                    collector,
                )
            )
            Unit
        }
    }
}
