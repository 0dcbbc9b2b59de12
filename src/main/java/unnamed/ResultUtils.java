/*
 * Static forwarders let compiled Kotlin reach coroutine helpers for failure checks, context
 * switching, launching, cancellation checks, executor dispatchers and shared flows. Most delegate
 * to CoroutineLauncher, while ensureActive goes to JobKt and createSharedFlow to SharedFlowKt.
 */
package unnamed;

import java.util.concurrent.Executor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/** Result and coroutine helpers as compiled Kotlin calls them. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        CoroutineLauncher.throwOnFailure(result);
    }

    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return CoroutineLauncher.withContext(context, block, continuation);
    }

    /**
     * This is the same call as withContext, so both names lead to one implementation.
     */
    public static Object runInContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return CoroutineLauncher.withContext(context, block, continuation);
    }

    /**
     * The mask and the other arguments reach CoroutineLauncher.launch unchanged.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2 block, int mask) {
        return CoroutineLauncher.launch(scope, context, start, block, mask);
    }

    public static void ensureActive(CoroutineContext context) {
        // Throws CancellationException when the context's job is no longer active.
        JobKt.ensureActive(context);
    }

    public static CoroutineDispatcher fromExecutor(Executor executor) {
        return CoroutineLauncher.fromExecutor(executor);
    }

    /** {@code MutableSharedFlow$default}: mask bit 2 takes no extra buffer, bit 4 suspends on overflow. */
    public static <T> MutableSharedFlow<T> createSharedFlow(int replay, int extraBufferCapacity, int mask) {
        // For example, mask 2 with extraBufferCapacity 64 gives an extra buffer of 0, while mask 0
        // keeps 64; replay passes through untouched.
        int extra = (mask & 2) != 0 ? 0 : extraBufferCapacity;
        // The overflow policy is SUSPEND for every mask value.
        return SharedFlowKt.MutableSharedFlow(replay, extra, BufferOverflow.SUSPEND);
    }
}
