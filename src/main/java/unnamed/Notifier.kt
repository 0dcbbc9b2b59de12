package unnamed

import android.bluetooth.BluetoothCodecConfig
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Tells the user about a codec change: the codec controller leaves the notice of the change it
 * started in lastNotice, and the repository calls showCodec once the headset reports its codec.
 * Each notice is shown once; the toast on screen is replaced by the next one.
 */
class Notifier(private val scope: CoroutineScope) {
    @JvmField var lastNotice: SwitchNotice = EmptyNotice()
    @JvmField var toast: Toast? = null
    @JvmField var dismissJob: Job? = null

    fun showCodec(config: BluetoothCodecConfig?, capabilities: Map<Int, String>) {
        val context = AppContextHolder.context
        val text = when (val notice = lastNotice) {
            is ToastNotice -> context.getString(notice.messageId, notice.text)
            is ProfileNotice -> context.getString(notice.messageId, notice.name)
            else -> return
        }
        lastNotice = EmptyNotice()
        dismissJob?.cancel()
        dismissJob = scope.launch(Dispatchers.Main) {
            toast?.cancel()
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT).also { it.show() }
        }
    }
}
