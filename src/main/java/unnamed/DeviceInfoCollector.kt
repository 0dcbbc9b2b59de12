/*
 * A suspend block of arity three whose label selects one of four small jobs. invoke unpacks the
 * arguments into a fresh instance, using the resumed flag and the input field to store them, then
 * runs invokeSuspend with Unit. Label 0 yields a device name or null, and label 1 pairs a set with
 * a flag. Label 2 runs a CompletionTask with this instance as its continuation, and label 3 runs a
 * LazyStateBlock in its holder's context unless that holder is closed.
 */
package unnamed

import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel

class DeviceInfoCollector : SuspendLambdaBase, Function3<Any?, Any?, Continuation2<Any?>, Any?> {

    /**
     * For labels 0 and 1 this carries the Boolean argument; for labels 2 and 3 it marks that the
     * first step has already run.
     */
    @JvmField
    var resumed: Boolean = false

    @JvmField
    val label: Byte

    @JvmField
    var input: Any? = null

    /**
     * Always gives label 2 and keeps the task in input, so invoke can pass it on to the new
     * instance.
     */
    constructor(task: CompletionTask, completion: Continuation2<Any?>?) : super(3, completion) {
        label = 2
        input = task
    }

    constructor(arity: Int, completion: Continuation2<Any?>?, label: Byte) : super(arity, completion) {
        this.label = label
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Continuation2<Any?>): Any? {
        when (label.toInt()) {
            0 -> {
                val booleanValue = p1 as Boolean
                val model = p2 as BluetoothDeviceModel?
                val collector = DeviceInfoCollector(3, p3, 0)
                collector.resumed = booleanValue
                collector.input = model
                return collector.invokeSuspend(Unit)
            }
            1 -> {
                val set = p1 as Set<*>?
                val booleanValue = p2 as Boolean
                val collector = DeviceInfoCollector(3, p3, 1)
                collector.input = set
                collector.resumed = booleanValue
                return collector.invokeSuspend(Unit)
            }
            // The task comes from this instance's field, and the first two call arguments are
            // ignored.
            2 -> {
                val collector = DeviceInfoCollector(input as CompletionTask, p3)
                return collector.invokeSuspend(Unit)
            }
            else -> {
                val scope = p1 as LazyStateHolder?
                val collector = DeviceInfoCollector(3, p3, 3)
                collector.input = scope
                return collector.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (label.toInt()) {
            2 -> {
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val task = input as CompletionTask
                    resumed = true
                    if (task.execute(this) == suspended) {
                        return suspended
                    }
                }
                Unit
            }
            1 -> {
                val set = input as Set<*>?
                ResultUtils.throwOnFailure(result)
                KeyValuePair(set, resumed)
            }
            0 -> {
                val model = input as BluetoothDeviceModel?
                ResultUtils.throwOnFailure(result)
                // A false flag yields null, while a true flag with no model or no device info
                // yields an empty name.
                if (resumed) {
                    model?.deviceInfo?.name ?: ""
                } else {
                    null
                }
            }
            else -> {
                val holder = input as LazyStateHolder?
                if (resumed) {
                    ResultUtils.throwOnFailure(result)
                    result
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The holder reference is dropped before the block runs, and a later
                    // resumption returns the block's result unchanged.
                    input = null
                    resumed = true
                    if (!holder!!.closed.get()) {
                        ResultUtils.runInContext(holder.context, LazyStateBlock(holder, null), this)
                    } else {
                        Errors.fail("This scope has already been closed.")
                        null
                    }
                }
            }
        }
    }
}
