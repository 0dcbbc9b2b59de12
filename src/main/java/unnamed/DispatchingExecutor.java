/*
 * Adapts a coroutine dispatcher to the standard Executor interface, so code that expects an
 * Executor can run its tasks through the dispatcher.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DispatchingExecutor implements Executor {
    public final CoroutineDispatcher2 dispatcher;

    public DispatchingExecutor(CoroutineDispatcher2 coroutineDispatcher2) {
        this.dispatcher = coroutineDispatcher2;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        CoroutineDispatcher2 coroutineDispatcher2 = this.dispatcher;
        EmptyContext context = EmptyContext.INSTANCE;
        // The check always uses the empty context; when the dispatcher reports that no dispatch is
        // needed, the task runs at once on the calling thread.
        if (CoroutineLauncher.isDispatchNeeded(coroutineDispatcher2, context)) {
            CoroutineLauncher.dispatch(coroutineDispatcher2, context, runnable);
        } else {
            runnable.run();
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.dispatcher.toString();
    }
}
