package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// caseId selects which of the fragment's coroutine bodies this instance runs. Case 10 (the
// summary preference), which nothing launches, is in BluetoothStatusCoroutineUnbuilt.
class BluetoothStatusCoroutine(
    val fragment:            BluetoothFragment,
    @Suppress("UNUSED_PARAMETER") coContinuation: Continuation<*>?,
    val caseId:              Byte,
) : Function2<Any?, Any?, Any?> {

    /**
     * The launch block's entry (scope, continuation), as a compiled suspend lambda is called: the
     * body starts in the caller's coroutine and COROUTINE_SUSPENDED is returned while it runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val completion = p2 as Continuation<Unit>
        val body: suspend () -> Unit = { run() }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }

    suspend fun run() {
        // Odd cases run the preceding even case inside a lifecycle repeat. Case 1 runs case 0
        // while RESUMED. Cases 3, 5, 7, 9 and 13 run cases 2, 4, 6, 8 and 12 while the view lifecycle is
        // STARTED.
        when (caseId.toInt()) {
            0 -> {
                // The premium status: the get-premium card shows until premium is unlocked.
                AppPreferences.premium.collect(HomeStateCollector(fragment, 0))
            }
            1 -> {
                val lifecycle = fragment.viewLifecycleOwner.lifecycle
                // A new block instance is built each time the repeat starts it.
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    BluetoothStatusCoroutine(fragment, null, 0).run()
                }
            }
            2 -> {
                // The saved profiles: the profile tiles are rebuilt on each change.
                AppPreferences.profileCodecSettings.collect(HomeStateCollector(fragment, 1))
            }
            3, 5, 7, 9, 13 -> {
                val owner = fragment.viewLifecycleOwner
                val block = (caseId - 1).toByte()
                owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    BluetoothStatusCoroutine(fragment, null, block).run()
                }
            }
            4 -> {
                // The codec-rejected card follows the repository's rejected-codec flag.
                fragment.viewModel.state.repository.codecUnsupported.collect(HomeStateCollector(fragment, 2))
            }
            6 -> {
                // The usage strip: the tracker's live statistics, paired with the connected
                // headset so that only its own numbers are shown.
                val repository = fragment.viewModel.state.repository
                combine(BluetoothUsageTracker.usageFlow, repository.deviceFlow) { stats, device ->
                    val mac = device?.deviceInfo?.mac
                    if (stats != null && stats.address == mac) stats else null
                }.collect(HomeStateCollector(fragment, 3))
            }
            8 -> {
                // The headset's battery level, shown on the device card (BluetoothActionHandler
                // kind 5).
                val repository = fragment.viewModel.state.repository
                val handler = BluetoothActionHandler(fragment, 5)
                repository.mutableBatteryLevel.collect { handler.invoke(it) }
            }
            12 -> {
                // The review prompt: the repository counts the codec changes the app makes; the
                // home screen's prompter checks each new count against its thresholds.
                val prompter = fragment.lazyCodecs.value as ReviewPrompter
                AppPreferences.codecChangeCount.collect { prompter.checkAndPrompt() }
            }
            else -> {
                // The stored statistics of the connected headset are read on the background
                // dispatcher; the strip is filled after withContext returns.
                val mac = fragment.viewModel.state.repository.deviceFlow.value?.deviceInfo?.mac
                val stats = withContext(Dispatchers.IO) {
                    AppPreferences.audioStats.value.firstOrNull { it.address == mac }
                }
                // The view may be gone by the time the query finishes, so the text is set only
                // while the fragment is added and still bound.
                if (fragment.isAdded && fragment.binding != null) {
                    HomeStateCollector(fragment, 3).emit(stats)
                }
            }
        }
    }
}
