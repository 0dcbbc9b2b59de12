/*
 * Runs a coroutine only between two lifecycle events. startEvent launches block in scope with the
 * dispatcher and keeps the job in jobHolder. stopEvent cancels and clears that job. ON_DESTROY
 * resumes continuation with Unit so the suspended caller can go on.
 */
package unnamed;

import kotlin.Unit;

public final class LifecycleCoroutineObserver implements LifecycleEventListener {
    public final LifecycleEvent startEvent;
    public final BufferHolder jobHolder;
    public final CoroutineScope2 scope;
    public final LifecycleEvent stopEvent;
    public final ResumableContinuation continuation;
    public final MainDispatcher dispatcher;
    public final SuspendFunction2 block;

    public LifecycleCoroutineObserver(
        LifecycleEvent lifecycleEvent,
        BufferHolder jobHolder,
        CoroutineScope2 scope,
        LifecycleEvent lifecycleEvent2,
        ResumableContinuation continuation,
        MainDispatcher coroutineDispatcher,
        SuspendFunction2 block
    ) {
        this.startEvent = lifecycleEvent;
        this.jobHolder = jobHolder;
        this.scope = scope;
        this.stopEvent = lifecycleEvent2;
        this.continuation = continuation;
        this.dispatcher = coroutineDispatcher;
        this.block = block;
    }

    @Override
    public final void onStateChanged(LifecycleOwner2 owner, LifecycleEvent event) {
        LifecycleEvent lifecycleEvent = this.startEvent;
        BufferHolder jobHolder = this.jobHolder;
        if (event == lifecycleEvent) {
            SuspendFunction2 block = this.block;
            MainDispatcher dispatcher = this.dispatcher;
            MultiStateCoroutine coroutine = new MultiStateCoroutine(dispatcher, block, null, 13);
            // A repeated startEvent overwrites jobHolder without cancelling the job already stored
            // there.
            jobHolder.value = CoroutineLauncher.launch(this.scope, null, null, coroutine, 3);
            // Returning here means that if startEvent were ON_DESTROY, the continuation would not
            // be resumed.
            return;
        } else {
            if (event == this.stopEvent) {
                CoroutineContextKey coroutineContextKey = (CoroutineContextKey) jobHolder.value;
                if (coroutineContextKey != null) {
                    coroutineContextKey.cancel(null);
                }
                jobHolder.value = null;
            }
        }
        // Checked after the stop branch, so when stopEvent is ON_DESTROY the job is cancelled
        // before continuation resumes.
        if (event == LifecycleEvent.ON_DESTROY) {
            this.continuation.resumeWith(Unit.INSTANCE);
        }
    }
}
