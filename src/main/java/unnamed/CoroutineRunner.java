/*
 * Launches coroutines with the same mask rules as CoroutineLauncher, switches context, and builds
 * an updated copy of a list. replaceOrAppend never changes the list it is given and always returns
 * a new ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** kotlinx.coroutines builders (BuildersKt.launch / withContext). */
public final class CoroutineRunner {
    private CoroutineRunner() {
    }

    /** launch with Kotlin's default-argument mask: bit 1 = default context, bit 2 = default start. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaults) {
        // The parameters are reassigned in place, so the call below sees only the resolved context
        // and start.
        if ((defaults & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaults & 2) != 0 || start == null) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, block);
    }

    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /** The list with existing replaced by updated, or with updated appended when existing is absent. */
    public static <T> List<T> replaceOrAppend(List<? extends T> records, T existing, T updated) {
        // Copying first leaves the caller's list untouched.
        ArrayList<T> result = new ArrayList<>(records);
        // indexOf compares with equals and finds the first match. For [a, b, c], existing b gives
        // [a, updated, c]; existing d or null gives [a, b, c, updated], even if the list holds a
        // null.
        int index = existing == null ? -1 : result.indexOf(existing);
        if (index >= 0) {
            result.set(index, updated);
        } else {
            result.add(updated);
        }
        return result;
    }
}
