package unnamed

import com.jaltelin.bluetooth_codec_converter.ui.mictest.MicTestFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The mic test screen's collectors: kind 0 shows each state of the run, kind 1 shows the current
 * state again whenever the headset connection changes (the no-device message depends on it).
 */
class MicTestTask(
    private val fragment: MicTestFragment,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uiState = fragment.getViewModel().uiState
        if (kind.toInt() == 0) {
            uiState.collect { fragment.updateUi(it as PlaybackStatus) }
        } else {
            (fragment.connectionViewModel.value as BluetoothViewModel).controller.permissionState.collect {
                fragment.updateUi(uiState.value as PlaybackStatus)
            }
        }
    }
}
