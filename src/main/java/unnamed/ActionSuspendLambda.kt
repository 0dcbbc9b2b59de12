/*
 * Runs one of several suspend bodies on a BluetoothCodecRepository, picked by caseIndex: a timed
 * reset of the bond-pending flag, two long-running flow collections that pass state into owner
 * methods, a delayed codec status request, and a wait on the ready gate, which the last case puts
 * under a time limit.
 */
package unnamed

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/** Suspend bodies run for [BluetoothCodecRepository]; [caseIndex] selects the body. */
class ActionSuspendLambda(
    private val owner: BluetoothCodecRepository,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        run(scope)
    }

    suspend fun run(scope: CoroutineScope): Any? =
        when (caseIndex) {
            // Clears the bond-pending flag 30 seconds later, unless the coroutine is cancelled
            // first.
            0 -> {
                delay(30_000)
                owner.mutableBondPending.value = false
                Unit
            }
            // combine emits only after both flows have produced a value, then again on each change
            // of either; collect suspends until the flows complete.
            1 ->
                combine(owner.mutableConnectionState, owner.deviceModel) { status, model -> Pair(status, model) }
                    .collect { (status, model) -> owner.onDeviceStateChanged(status as ConnectionStatus, model) }
            2 ->
                owner.mutableBatteryLevel.collect { level -> owner.updateBatteryLevel(level) }
            3 -> {
                delay(1000)
                owner.requestCodecStatus()
                Unit
            }
            // Suspends until readyGate emits true and returns that value.
            4 -> owner.readyGate.first { it }
            else ->
                // Runs the body of case 4 with a 1.5 s time limit; null when it passes.
                withTimeoutOrNull(1500L.milliseconds) { ActionSuspendLambda(owner, 4).run(this) }
        }
}
