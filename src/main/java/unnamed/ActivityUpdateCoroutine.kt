/*
 * Acts as a suspend callback that picks its reaction by kind: 0 and 4 emit true on the view
 * model's updateFlag, 1 to 3 pass the activity to NsService.instance.process, and any other kind
 * emits true on reloadFlag.
 */
package unnamed

import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import kotlinx.coroutines.CoroutineScope

class ActivityUpdateCoroutine(
    private val activity: SharedActivity,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0.toByte(), 4.toByte() -> {
                SharedActivity.defaultIndex
                activity.getViewModel().updateFlag.emit(true)
            }
            1.toByte(), 2.toByte(), 3.toByte() -> {
                NsService.instance.process(activity)
            }
            else -> {
                SharedActivity.defaultIndex
                activity.getViewModel().reloadFlag.emit(true)
            }
        }
    }
}
