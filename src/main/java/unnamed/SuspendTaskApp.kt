package unnamed

import android.content.Context
import android.widget.Toast
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Shared body of several suspend blocks; [caseIndex] selects the block that runs, [owner] and
 * [payload] are the values captured for it. The first commit's other kinds, which no app file
 * creates, are in SuspendTask.kt (the first commit's file, left out).
 */
class SuspendTask(
    @JvmField val caseIndex: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @JvmField var payload: Any?
) : suspend (CoroutineScope) -> Unit {
    @JvmField
    var owner: Any? = null

    constructor(owner: Any?, payload: Any?, completion: Continuation<*>?, caseIndex: Int) : this(caseIndex, completion, payload) {
        this.owner = owner
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            4 -> {
                // The device control sheet, opened from the home screen (premium only), once the
                // connected headsets are saved (ListWorkTask 8, off the main thread).
                withContext(Dispatchers.IO) { ListWorkTask(8, null, payload as List<*>).invoke(this) }
                ((owner as BluetoothFragment).lazyPrefs.value as DialogPresenter).showDialogFor(ScreenKey.DEVICE_CONTROL)
            }
            5 -> {
                val headset = payload as DeviceItem
                val fragment = owner as BluetoothFragment
                val manager = fragment.viewModel.controller
                val switched = withContext(Dispatchers.IO) { manager.routeMediaTo(headset.address) }
                // The failure toast is shown only while the fragment still has a context. A
                // detached fragment gets no toast.
                if (!switched) {
                    val context: Context? = fragment.context
                    if (context != null) {
                        val text = context.getString(R.string.toast_switch_headset_failed, headset.name)
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            6 -> {
                // The count of codec changes goes up by one, read and written under the
                // repository's lock; for example, a stored 4 is written back as 5.
                (payload as BluetoothCodecRepository).counterLock.withLock {
                    AppSettings.codecChangeCount.increment()
                }
            }
            15 -> {
                val api = owner as CodecSubmitter
                @Suppress("UNCHECKED_CAST")
                val outcome = api.submitPhoneCodecData(payload as ArrayList<String>)
                // A failure is skipped here.
                if (outcome.getOrNull() == true) {
                    AppLog.tree.info("Successfully submitted phone codec data")
                }
            }
            28 -> {
                val monitor = payload as BluetoothStatsViewModel
                if (!scope.isActive || !monitor.isAutoRefreshingFlow.value) return
                delay(3000L)
                // Poll every three seconds while auto refresh stays on.
                while (true) {
                    if (!monitor.isPausedFlow.value && monitor.isAutoRefreshingFlow.value) {
                        monitor.processSnapshot(true)
                    }
                    // Re-checked after each refresh, so turning auto refresh off ends the loop
                    // before the next delay.
                    if (!scope.isActive || !monitor.isAutoRefreshingFlow.value) return
                    delay(3000L)
                }
            }
        }
    }
}
