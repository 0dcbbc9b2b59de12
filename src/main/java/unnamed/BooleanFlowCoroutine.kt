package unnamed

import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

// Passes a new flag value to the source's dump step on the given context.
suspend fun collectWithDumpWorker(
    context: CoroutineContext,
    source: DumpSource,
    writeBufferSize: Boolean,
) {
    withContext(context) { source.dump(writeBufferSize) }
}

// Passes a new flag value to the source's transform step on the given context.
suspend fun collectSuspendingTransform(
    context: CoroutineContext,
    source: DumpSource,
    numeroMixer: Boolean,
) {
    withContext(context) { source.transform(numeroMixer) }
}

// Reads the delay in seconds when asked to, otherwise passes null on.
suspend fun ChangedKeysCollector.resolveOptionalFlag(exactMatch: Boolean) {
    // The delay setting is read only for an exact match. Otherwise null is published.
    val result: Int? = if (exactMatch) DelaySettings.getDelaySeconds() else null
    output.publish(result)
}
