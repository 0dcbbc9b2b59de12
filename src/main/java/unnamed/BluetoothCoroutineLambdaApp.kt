package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.withContext
import com.jaltelin.bluetooth_codec_converter.BaseApplication
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Shared suspend lambda, launched as a block; [kind] selects which body runs on [captured]:
 *  * 3 - the apps screen (AppsFragment): its app list is loaded on the IO dispatcher and handed
 *        to the screen's list callback.
 *  * 4 - the application (BaseApplication): the theme and language settings are watched, and a
 *        change (changes arriving together within 100 ms count once) is applied app-wide.
 * The first commit's other kinds, which nothing creates, are in BluetoothCoroutineLambda.kt (the first commit's file, left out).
 */
class BluetoothCoroutineLambda(
    @JvmField val kind: Byte,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    /** Receiver captured by the selected body. */
    @JvmField var captured: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The launch block's entry (scope, continuation), as a compiled suspend lambda is called: the
     * selected body starts in the caller's coroutine; COROUTINE_SUSPENDED is returned when it
     * suspends, and it resumes the continuation when done.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        @Suppress("UNCHECKED_CAST")
        val completion = p2 as Continuation<Unit>
        val body: suspend () -> Unit = { run(scope) }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }

    suspend fun run(scope: CoroutineScope) {
        when (kind.toInt()) {
            // Kind 3: the apps screen's list load (BluetoothCoroutineLambdaAppsKind.kt).
            3 -> loadApps()
            else -> {
                val app = captured as BaseApplication
                // The four settings are combined into one; the first values are the ones onCreate
                // already applied, so only later changes are applied here.
                combine(
                    AppPreferences.followSystemTheme.asFlow(),
                    AppPreferences.darkTheme.asFlow(),
                    AppPreferences.lang.asFlow(),
                    AppPreferences.themePreset.asFlow(),
                ) { followSystem, dark, lang, preset -> listOf(followSystem, dark, lang, preset) }
                    .drop(1)
                    // The 100 ms debounce collapses changes that arrive together across the four
                    // flows into a single delivery to the collector.
                    .debounce(100L)
                    .collectLatest { values ->
                        val followSystem = values[0] as Boolean
                        val dark = values[1] as Boolean
                        withContext(Dispatchers.Main) {
                            // As in onCreate: following the system wins over the dark-theme flag.
                            NightMode.setMode(if (followSystem) -1 else if (dark) 2 else 1)
                            LocaleHelper.applyLocale(app, null)
                        }
                    }
            }
        }
    }
}
