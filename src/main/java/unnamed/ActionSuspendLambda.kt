package unnamed

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

/** Suspend bodies run for [BluetoothCodecRepository]; [caseIndex] selects the body. */
class ActionSuspendLambda(
    private val owner: BluetoothCodecRepository,
    private val caseIndex: Int,
) {
    suspend fun invoke(scope: CoroutineScope): Any? =
        when (caseIndex) {
            0 -> {
                // Clears the pending flag after 30 s, whatever happened meanwhile.
                delay(30_000)
                owner.bondPending.value = false
                Unit
            }
            1 ->
                combine(owner.connectionState, owner.deviceModel) {
                    connected: Boolean,
                    model: String? ->
                    Pair(connected, model)
                }
                    .collect { (connected, model) -> owner.onDeviceStateChanged(connected, model) }
            2 ->
                owner.batteryState.collect { level -> owner.updateBatteryLevel(level) }
            3 -> {
                delay(1000)
                owner.getCodecStatus()
                Unit
            }
            // Completes with the first true connection state. Until then it keeps waiting.
            4 -> owner.connectionState.first { it }
            else ->
                // Runs the body of case 4 with a 1.5 s time limit.
                withTimeout(1500L.milliseconds) { ActionSuspendLambda(owner, 4).invoke(this) }
        }
}
