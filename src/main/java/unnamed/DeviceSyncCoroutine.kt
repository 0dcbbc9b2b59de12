package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Kind 1: a tap on one of the home screen's equalizer chips (ClickActionListener kind 0). The chip's
 * tag is a custom preset's id or a built-in preset's index; that preset is applied to the equalizer
 * and the headset's settings are saved.
 */
class DeviceSyncCoroutine(
    private val tag: Any?,
    private val controller: EqualizerController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        check(kind.toInt() == 1) { "DeviceSyncCoroutine has no body for kind $kind" }
        if (tag is String) controller.applyCustomPreset(tag) else controller.setPreset(tag as Int)
        controller.notifyChanged()
    }
}
