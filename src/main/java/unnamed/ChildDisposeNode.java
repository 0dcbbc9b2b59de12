/*
 * Acts as a completion callback for one awaited child job, working in one of two modes. If the
 * child failed, it tries to resume the shared continuation with that exception. If it succeeded,
 * it counts down the parent's remaining counter. When the counter reaches zero, it resumes the
 * continuation with every awaiter's completed value. The volatile disposer slot is read through
 * Unsafe at an offset computed once in the static initializer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ChildDisposeNode extends JobNodeBase {
    public static final long disposerOffset;
    // Accessed through Unsafe at disposerOffset
    private volatile Object _disposer$volatile;
    public Disposable handle;
    public final JoinAwaiter parent;
    public final ResumableContinuation continuation;

    public ChildDisposeNode(JoinAwaiter joinAwaiter, ResumableContinuation resumableContinuation) {
        this.parent = joinAwaiter;
        this.continuation = resumableContinuation;
    }

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        ResumableContinuation cont = this.continuation;
        // On failure, tryResume returns a token only if this node wins the resume. A null token
        // means the continuation was already resumed, so nothing is disposed.
        if (cause != null) {
            ResumeToken token = cont.tryResume(new ExceptionalOutcome(cause, false), null);
            if (token != null) {
                cont.completeResume(token);
                DisposeHandlers handlers = (DisposeHandlers) UnsafeAccess.unsafe.getObjectVolatile(this, disposerOffset);
                if (handlers != null) {
                    handlers.disposeAll();
                    return;
                }
                return;
            }
            return;
        }
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = JoinAwaiter.remainingUpdater;
        JoinAwaiter joinAwaiter = this.parent;
        // Only the decrement that reaches exactly zero resumes the continuation. With three
        // awaiters, the first two successful completions return here and the third builds the
        // list.
        if (atomicIntegerFieldUpdater.decrementAndGet(joinAwaiter) == 0) {
            DeferredResult[] awaiters = joinAwaiter.awaiters;
            // The result list keeps the order of the awaiters array, not the order in which the
            // children finished.
            ArrayList arrayList = new ArrayList(awaiters.length);
            for (DeferredResult awaiter : awaiters) {
                arrayList.add(awaiter.getCompleted());
            }
            cont.resumeWith(arrayList);
        }
    }

    static {
        try {
            // Computed once when the class loads. A missing field or reflection failure escapes
            // class initialization as an unchecked throw.
            disposerOffset = UnsafeAccess.unsafe.objectFieldOffset(ChildDisposeNode.class.getDeclaredField("_disposer$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Lets a checked Throwable be thrown without declaring it, because the cast to T is unchecked
     * and erased. The return type only lets callers write "throw rethrow(th)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
