/*
 * Launches and switches coroutines through CoroutineLauncher, so mask handling matches there, and
 * unregisters a broadcast receiver from a context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** kotlinx.coroutines builders as compiled Kotlin calls them. */
public final class Coroutines {
    private Coroutines() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2 block, int mask) {
        return CoroutineLauncher.launch(scope, context, start, block, mask);
    }

    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return CoroutineLauncher.withContext(context, block, continuation);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        // Throws IllegalArgumentException if the receiver is not currently registered with this
        // context.
        context.unregisterReceiver(receiver);
    }
}
