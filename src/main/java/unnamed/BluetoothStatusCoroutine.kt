package unnamed

import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

// caseId selects which of the fragment's coroutine bodies this instance runs
class BluetoothStatusCoroutine(
    val fragment:            BluetoothFragment,
    coContinuation: Continuation2<Unit?>?,
    val caseId:              Byte,
) : SuspendLambdaBase(2, coContinuation), SuspendFunction2<CoroutineScope, Continuation2<Unit?>, Any?> {

    // Set once the body has been entered; a later resumption only checks the result
    var started: Boolean = false

    /**
     * Copies only fragment and caseId, so every new instance starts with started false.
     */
    override fun create(obj: Any?, coContinuation: Continuation2<*>): Continuation2<*> =
        BluetoothStatusCoroutine(fragment, coContinuation as Continuation2<Unit?>, caseId)

    /**
     * Runs the body on a fresh instance from create and leaves this one unstarted.
     */
    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation2<Unit?>): Any? {
        return (create(coroutineScope, continuation) as BluetoothStatusCoroutine).invokeSuspend(Unit).let { result ->
            when (caseId.toInt()) {
                // These bodies collect without ever returning normally
                4, 8 -> COROUTINE_SUSPENDED
                else -> result
            }
        }
    }

    override fun invokeSuspend(obj: Any?): Any? {
        // Odd cases run the preceding even case inside a lifecycle repeat. Case 1 runs case 0
        // while RESUMED. Cases 3, 5, 7 and 9 run cases 2, 4, 6 and 8 while the view lifecycle is
        // STARTED.
        when (caseId.toInt()) {
            0 -> {
                ResultUtils.throwOnFailure(obj)
                if (started) return Unit
                val flow = (AppPreferences.instance.statusPreference() as PreferenceEntry).asFlow()
                val collector = BluetoothCoroutineLambda(fragment, 0)
                // Set before the suspending collect, so a resumption with its result returns Unit
                // and does not collect a second time.
                started = true
                return if (flow.collect(collector, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            1 -> {
                ResultUtils.throwOnFailure(obj)
                if (started) return Unit
                val lifecycle = fragment.viewLifecycleOwner.lifecycle
                // A new block instance is built each time, so the repeat always gets one whose
                // started flag is false.
                val block = BluetoothStatusCoroutine(fragment, null, 0)
                started = true
                return if (LifecycleRepeat.repeatOnLifecycle(lifecycle, LifecycleState.RESUMED, block, this) === COROUTINE_SUSPENDED) {
                    COROUTINE_SUSPENDED
                } else {
                    Unit
                }
            }
            2 -> {
                ResultUtils.throwOnFailure(obj)
                if (started) return Unit
                val flow = AppPreferences.instance.changes.value as FlowSource
                val collector = BluetoothCoroutineLambda(fragment, 1)
                started = true
                return if (flow.collect(collector, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            3 -> {
                ResultUtils.throwOnFailure(obj)
                if (started) return Unit
                val owner = fragment.viewLifecycleOwner
                val block = BluetoothStatusCoroutine(fragment, null, 2)
                started = true
                return if (LifecycleRepeat.repeatOnViewLifecycle(owner, LifecycleState.STARTED, block, this) === COROUTINE_SUSPENDED) {
                    COROUTINE_SUSPENDED
                } else {
                    Unit
                }
            }
            4 -> {
                // The collect never completes normally, so any resumption is handled as an error.
                // This check comes before throwOnFailure.
                if (started) throw ResultFailures.nothingValue(obj)
                ResultUtils.throwOnFailure(obj)
                val connection = AppState.connection
                val collector = BluetoothCoroutineLambda(fragment, 2)
                started = true
                connection.flow.collect(collector, this)
                return COROUTINE_SUSPENDED
            }
            5 -> {
                ResultUtils.throwOnFailure(obj)
                if (started) return Unit
                val owner = fragment.viewLifecycleOwner
                val block = BluetoothStatusCoroutine(fragment, null, 4)
                started = true
                return if (LifecycleRepeat.repeatOnViewLifecycle(owner, LifecycleState.STARTED, block, this) === COROUTINE_SUSPENDED) {
                    COROUTINE_SUSPENDED
                } else {
                    Unit
                }
            }
            6 -> {
                ResultUtils.throwOnFailure(obj)
                if (started) return Unit
                val preferences = AppPreferences.instance
                val primary = (preferences.primaryPreference() as PreferenceEntry).asFlow()
                val secondary = (preferences.secondaryPreference() as PreferenceEntry).asFlow()
                val combiner = TripleCombineLambda(4, null, 0)
                val flows = arrayOf(AppFlows.updates, primary, secondary)
                val collector = BluetoothCoroutineLambda(fragment, 3)
                started = true
                val result = FlowCombining.combineInto(this, collector, CombineEmitLambda(null, combiner, 1), flows)
                return if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            7 -> {
                ResultUtils.throwOnFailure(obj)
                if (started) return Unit
                val owner = fragment.viewLifecycleOwner
                val block = BluetoothStatusCoroutine(fragment, null, 6)
                started = true
                return if (LifecycleRepeat.repeatOnViewLifecycle(owner, LifecycleState.STARTED, block, this) === COROUTINE_SUSPENDED) {
                    COROUTINE_SUSPENDED
                } else {
                    Unit
                }
            }
            8 -> {
                if (started) throw ResultFailures.nothingValue(obj)
                ResultUtils.throwOnFailure(obj)
                // Looked up each time the repeat restarts this block, because every run enters a
                // fresh instance.
                val state = fragment.requireMainActivity().viewModel.repository.state
                val collector = BluetoothCoroutineLambda(fragment, 4)
                started = true
                StateHolder.collectFrom(state, collector, this)
                return COROUTINE_SUSPENDED
            }
            9 -> {
                ResultUtils.throwOnFailure(obj)
                if (started) return Unit
                val owner = fragment.viewLifecycleOwner
                val block = BluetoothStatusCoroutine(fragment, null, 8)
                started = true
                return if (LifecycleRepeat.repeatOnViewLifecycle(owner, LifecycleState.STARTED, block, this) === COROUTINE_SUSPENDED) {
                    COROUTINE_SUSPENDED
                } else {
                    Unit
                }
            }
            10 -> {
                ResultUtils.throwOnFailure(obj)
                if (started) return Unit
                val flow = (AppPreferences.instance.summaryPreference() as PreferenceEntry).asFlow()
                val collector = BluetoothCoroutineLambda(fragment, 5)
                started = true
                return if (flow.collect(collector, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            else -> {
                ResultUtils.throwOnFailure(obj)
                val result: Any?
                if (started) {
                    result = obj
                } else {
                    val query = CountQueryLambda(2, null, 0)
                    started = true
                    // Only the count query runs on the background dispatcher. The text write below
                    // happens after withContext returns.
                    result = Coroutines.withContext(AppDispatchers.background, query, this)
                    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // Assumes the query yields a Number. For example, 42 is shown as "42".
                val millis = (result as Number).toInt()
                // The view may be gone by the time the query finishes, so the text is set only
                // while the fragment is added and still bound.
                if (fragment.isAdded && fragment.binding != null) {
                    fragment.requireBinding().countText.text = millis.toString()
                }
                return Unit
            }
        }
    }
}
