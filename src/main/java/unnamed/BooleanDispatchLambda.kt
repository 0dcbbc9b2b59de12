package unnamed

/**
 * Suspend lambdas that pass [enabled] to [CodecDbImporter.refresh] (case 0)
 * or to [CodecDbImporter.rebuild] (any other case).
 */
class BooleanDispatchLambda(
    val owner: CodecDbImporter,
    val enabled: Boolean,
    val caseIndex: Int,
) {
    suspend operator fun invoke(receiver: Any?): Any? {
        // Every caseIndex other than 0 calls rebuild.
        return when (caseIndex) {
            0 -> owner.refresh(enabled)
            else -> owner.rebuild(enabled)
        }
    }
}
