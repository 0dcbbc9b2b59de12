package unnamed

import kotlin.coroutines.intrinsics.CoroutineSingletons
import com.jaltelin.bluetooth_codec_converter.services.BatteryService

/**
 * Collects one source per label until it is cancelled. Labels 0-3 observe repository or
 * usage-counter flows, and labels 4 and 5 observe a preference.
 */
class BatteryFlowCollector(
    @JvmField val service: BatteryService,
    completion: Continuation2<Any?>?,
    @JvmField val label: Byte
) : SuspendLambdaBase(2, completion), Function2<CoroutineScope2, Continuation2<Any?>, Any?> {

    @JvmField
    var resumed = false

    // labels above 4 all map to the last variant
    override fun create(value: Any?, completion: Continuation2<Any?>): Continuation2<Any?> =
        BatteryFlowCollector(service, completion, if (label.toInt() in 0..4) label else 5)

    override fun invoke(scope: CoroutineScope2, completion: Continuation2<Any?>): Any? {
        val collector = create(scope, completion) as BatteryFlowCollector
        // For labels 0-3 the caller always gets COROUTINE_SUSPENDED, whatever invokeSuspend
        // returned.
        return when (label.toInt()) {
            0, 1, 2, 3 -> {
                collector.invokeSuspend(Unit)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            else -> collector.invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (label.toInt()) {
            0, 1, 2, 3 -> {
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The flow and its job are picked by the same label. Label 3 pairs the usage
                    // counter updates with job variant 2.
                    val flow = when (label.toInt()) {
                        0 -> service.getRepository().batteryFlow
                        1 -> service.getRepository().connectionFlow
                        2 -> service.getRepository().deviceFlow
                        else -> UsageCounters.updates
                    }
                    val action = when (label.toInt()) {
                        0 -> BatteryUpdateJob(service, null, 0)
                        1 -> BatteryUpdateJob(service, null, 1)
                        2 -> BatteryStateJob(service, null)
                        else -> BatteryUpdateJob(service, null, 2)
                    }
                    // This is set before collect so that a resume only checks the result and never
                    // starts a second collection.
                    resumed = true
                    if (ParcelWriter.collect(flow, action, this) == suspended) {
                        return suspended
                    }
                }
                // shared flows are collected forever, so getting here is an error
                Errors.fail("SharedFlow never completes, this call should never return.")
                null
            }
            else -> {
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Label 4 reads the monitoring preference with collector variant 0. Any other
                    // label here reads the alert preference with variant 1.
                    val entry = if (label.toInt() == 4) {
                        AppPreferences.store.monitoringPreference()
                    } else {
                        AppPreferences.store.alertPreference()
                    }
                    val flow = (entry as PreferenceEntry).asFlow()
                    val action = PreferenceCollector(service, null, if (label.toInt() == 4) 0 else 1)
                    resumed = true
                    if (ParcelWriter.collect(flow, action, this) == suspended) {
                        return suspended
                    }
                }
                // A preference flow may finish, so this branch ends with Unit rather than failing.
                Unit
            }
        }
    }
}
