/*
 * Builds a suspend block, chosen by label, that collects one flow for the given BatteryService and
 * hands each value to a job. Labels 0 to 3 pick a repository or usage flow paired with a
 * BatteryUpdateJob or BatteryStateJob, and that collection is expected never to end. Labels 4 and
 * 5 collect an eco-mode preference flow with an EcoModeJob and finish with Unit. create copies the
 * service and label into a fresh instance, invoke starts it, and invokeSuspend begins collection
 * on first entry and on resumption only rethrows a failed result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import com.jaltelin.bluetooth_codec_converter.services.BatteryService

class BatteryFlowCollector(
    @JvmField val service: BatteryService,
    completion: Continuation2<Any?>?,
    @JvmField val label: Byte
) : SuspendLambdaBase(2, completion), Function2<CoroutineScope, Continuation2<Any?>, Any?> {

    /**
     * Set just before collection starts, so a later resumption skips to checking the result
     * instead of collecting a second time.
     */
    @JvmField
    var resumed = false

    // labels above 4 all map to the last variant
    override fun create(value: Any?, completion: Continuation2<Any?>): Continuation2<Any?> =
        BatteryFlowCollector(service, completion, if (label.toInt() in 0..4) label else 5)

    /**
     * Builds a fresh copy through create and starts it with a Unit result; for labels 0 to 3 the
     * caller gets COROUTINE_SUSPENDED back whatever the copy returned.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation2<Any?>): Any? {
        val collector = create(scope, completion) as BatteryFlowCollector
        return when (label.toInt()) {
            0, 1, 2, 3 -> {
                collector.invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else -> collector.invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        return when (label.toInt()) {
            0, 1, 2, 3 -> {
                if (resumed) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Labels 0 and 2 both collect the device model flow and differ only in the job
                    // that receives each value.
                    val flow: Flow<*> = when (label.toInt()) {
                        0 -> service.getRepository().deviceModel
                        1 -> service.getRepository().permissionState
                        2 -> service.getRepository().deviceModel
                        else -> BluetoothUsageTracker.usageFlow
                    }
                    // The job's mode follows from the label: 0 gives mode 0, 1 gives mode 1 and 3
                    // gives mode 2, while label 2 uses a BatteryStateJob instead.
                    val action: Function2<Any?, Continuation<Any?>, Any?> = when (label.toInt()) {
                        0 -> BatteryUpdateJob(service, null, 0)
                        1 -> BatteryUpdateJob(service, null, 1)
                        2 -> BatteryStateJob(service, null)
                        else -> BatteryUpdateJob(service, null, 2)
                    }
                    resumed = true
                    // This instance is passed as the continuation, so a suspended collection
                    // re-enters invokeSuspend with resumed already true.
                    if (InternalUtils.collectFor(flow, action, this) == suspended) {
                        return suspended
                    }
                }
                // shared flows are collected forever, so getting here is an error
                Errors.fail("SharedFlow never completes, this call should never return.")
                null
            }
            else -> {
                if (resumed) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Label 4 reads the phone eco-mode setting with job mode 0. Any other label
                    // here reads the headset eco-mode setting with mode 1.
                    val entry = if (label.toInt() == 4) {
                        AppPreferences.ecoModePhoneEnabled
                    } else {
                        AppPreferences.ecoModeDeviceEnabled
                    }
                    val flow = entry.asFlow()
                    val action = EcoModeJob(service, null, if (label.toInt() == 4) 0 else 1)
                    resumed = true
                    if (InternalUtils.collectFor(flow, action, this) == suspended) {
                        return suspended
                    }
                }
                // Eco-mode collection is allowed to complete, so these labels return Unit instead
                // of failing.
                Unit
            }
        }
    }
}
