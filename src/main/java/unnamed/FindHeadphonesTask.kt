package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jaltelin.bluetooth_codec_converter.ui.findheadphones.FindHeadphonesFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The find-headphones screen's collectors: kind 0 shows each ring state, kind 1 shows the current
 * state again whenever the headset connection changes; kind 2 runs both while the view is at least
 * started (the body of the first commit's SuspendTask.java kind 10, which is not built).
 */
class FindHeadphonesTask(
    private val fragment: FindHeadphonesFragment,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = fragment.getFindViewModel().state
        when (kind.toInt()) {
            0 -> state.collect { fragment.updateUi(it as HeadphoneState) }
            1 -> (fragment.connectionViewModel.value as BluetoothViewModel).controller.permissionState.collect {
                fragment.updateUi(state.value as HeadphoneState)
            }
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { FindHeadphonesTask(fragment, null, 0).invoke(this) }
                launch { FindHeadphonesTask(fragment, null, 1).invoke(this) }
            }
        }
    }
}
