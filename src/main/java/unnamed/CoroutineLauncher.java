/*
 * Starts coroutines, switches their context and adapts executors for compiled Kotlin callers by
 * passing straight to kotlinx.coroutines and kotlin.Result helpers. launch first turns the
 * default-argument mask and null arguments into concrete values. CoroutineScopes and Coroutines
 * route their launch calls through here, so the mask rules live in one place. The parent-activity
 * lookup is a plain pass-through to NavUtils.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NavUtils;
import java.util.concurrent.Executor;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;

/** Coroutine builders as compiled Kotlin calls them (kotlinx.coroutines {@link BuildersKt}, kotlin {@link ResultKt}). */
public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    /** {@code launch$default}: bit 1 of mask (or null) takes the empty context, bit 2 (or null) the default start. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2 block, int mask) {
        // A null argument falls back exactly like a set bit. For example, mask 1 with a given
        // start gives the empty context and that start, and mask 3 ignores both arguments.
        CoroutineContext ctx = (mask & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
        CoroutineStart how = (mask & 2) != 0 || start == null ? CoroutineStart.DEFAULT : start;
        return BuildersKt.launch(scope, ctx, how, block);
    }

    /**
     * Same as launch, under the name Kotlin gives its synthetic default-argument function.
     */
    public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2 block, int mask) {
        return launch(scope, context, start, block, mask);
    }

    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /**
     * Rethrows the exception held by a failed Result value and returns quietly on success;
     * throwIfFailure below does the same.
     */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void throwIfFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * This and the next two methods all wrap the executor as a dispatcher that runs coroutine
     * blocks on it.
     */
    public static CoroutineDispatcher asDispatcher(Executor executor) {
        return ExecutorsKt.from(executor);
    }

    public static CoroutineDispatcher fromExecutor(Executor executor) {
        return ExecutorsKt.from(executor);
    }

    public static CoroutineDispatcher dispatcherFor(Executor executor) {
        return ExecutorsKt.from(executor);
    }

    /**
     * Returns null when the component declares no parent activity and throws NameNotFoundException
     * when the component itself cannot be found.
     */
    public static Intent getParentActivityIntent(Context context, ComponentName component)
            throws android.content.pm.PackageManager.NameNotFoundException {
        return NavUtils.getParentActivityIntent(context, component);
    }
}
