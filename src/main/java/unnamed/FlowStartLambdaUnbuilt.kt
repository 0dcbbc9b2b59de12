package unnamed

/** Suspend lambda that lets [collector] consume [source]; every [caseIndex] does the same. */
class FlowStartLambdaUnbuilt(
    val collector: EventConsumer,
    val source: EventSource,
    val caseIndex: Int,
) {
    /**
     * The receiver and caseIndex are ignored here.
     */
    suspend operator fun invoke(receiver: Any?) {
        collector.consume(source)
    }
}
