package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jaltelin.bluetooth_codec_converter.ui.mictest.MicTestFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 2: while the mic test's view is at least started, runs its two collectors (MicTestTask
 * kinds 0 and 1; the body of the first commit's SuspendTask.java kind 20, which is not built);
 * they stop below STARTED and start again on return.
 */
class ObserveUiStateJob(
    private val fragment: MicTestFragment,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { MicTestTask(fragment, null, 0).invoke(this) }
            launch { MicTestTask(fragment, null, 1).invoke(this) }
        }
    }
}
