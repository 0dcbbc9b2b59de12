package unnamed

import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kinds 1 and 2 of BluetoothStateCoroutine, which no file of the app creates (their targets,
 * SharedActivity.bluetoothEnabled and ServiceHolder, exist nowhere); kept as the first commit had them.
 */
class BluetoothStateCoroutineUnbuilt(
    private val target: Any?,
    private val flag: Boolean,
    private val kind: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                val activity = target as SharedActivity
                activity.bluetoothEnabled.emit(flag)
            }
            else -> {
                val holder = target as ServiceHolder
                holder.enabledState.update(flag)
                // The enabled state is updated before switching to the main thread, so the
                // DumpWorker block sees the new value.
                withContext(Dispatchers.Main, DumpWorker(holder, flag, null, 2))
            }
        }
    }
}
