/*
 * Runs EdgeTreatment.walk in a sequence builder's scope, with a new EdgeStorage on each call.
 */
package unnamed

class UsageEventScannerLibrary {

    suspend fun SequenceScope<EdgeSource>.collectEdges(
        source: EdgeSource,
        target: EdgeTarget,
    ) {
        EdgeTreatment.walk(this, source, EdgeStorage(), target, false, true)
    }
}
