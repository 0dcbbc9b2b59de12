package unnamed

import com.jaltelin.bluetooth_codec_converter.ui.apps.AppsFragment
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * BluetoothCoroutineLambda's kind 3, the apps screen's list load: the app list is loaded on the IO
 * dispatcher and handed to the screen's list callback. It joins the `when` of
 * BluetoothCoroutineLambdaApp.kt when AppsFragment comes into the build.
 */
internal suspend fun BluetoothCoroutineLambda.loadApps() {
    when (kind.toInt()) {
        3 -> {
                val fragment = captured as AppsFragment
                val appContext = fragment.requireContext()
                val callback = AppsUiCallback(fragment, 2)
                // The block runs on the IO dispatcher and hands the sorted list to the callback
                // on the main thread; its result is discarded.
                val block = SuspendTask2(appContext, callback, null, 0)
                @Suppress("UNCHECKED_CAST")
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    CoroutineRunner.withContext(Dispatchers.IO, block as Function2<Any?, Any?, Any?>, continuation)
                }
            }
    }
}
