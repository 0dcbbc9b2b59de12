package unnamed

import com.jaltelin.bluetooth_codec_converter.ui.apps.AppsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * BluetoothCoroutineLambda's kind 3, the apps screen's list load: the app list is loaded on the IO
 * dispatcher (SuspendTask2 kind 0) and handed to the screen's list callback on the main thread.
 */
internal suspend fun BluetoothCoroutineLambda.loadApps() {
    val fragment = captured as AppsFragment
    val appContext = fragment.requireContext()
    val callback = AppsUiCallback(fragment, 2)
    val block = SuspendTask2(appContext, callback, null, 0)
    withContext(Dispatchers.IO) { block(this) }
}
