package unnamed

import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The codec database screen's view work (kind 4), launched in the view's lifecycle scope: while
 * the view is started it follows the lists' states, the counts and the codec chips.
 */
class LoadAction(
    private val fragment: CodecDatabaseFragment,
    completion: Continuation<*>?,
    private val kind: Byte,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend CoroutineScope.() -> Unit = { CodecDatabaseScreen.follow(fragment) }
        @Suppress("UNCHECKED_CAST")
        return (block as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
    }
}
