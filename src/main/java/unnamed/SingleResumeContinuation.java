/*
 * Continuation that can be resumed at most once and coordinates that resume with a suspend
 * decision held in an int. The static block finds the field's offset for Unsafe CAS. tryResume
 * either moves the decision from 0 to 2, or, if the decision is already 1, dispatches the result
 * to the wrapped continuation through its interceptor. resumeWith only delegates to tryResume.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import sun.misc.Unsafe;

public final class SingleResumeContinuation extends ScopedCoroutine {
    public static final long decisionOffset;
    /**
     * Starts at 0 and is read and changed only through Unsafe at decisionOffset, so the field name
     * looked up in the static block must match it.
     */
    private volatile int _decision$volatile = 0;

    static {
        try {
            decisionOffset = UnsafeAccess.UNSAFE.objectFieldOffset(SingleResumeContinuation.class.getDeclaredField("_decision$volatile"));
        } catch (Throwable th) {
            // rethrow rethrows the reflection failure without wrapping it, so class initialization
            // fails with the original error.
            throw rethrow(th);
        }
    }

    public SingleResumeContinuation(Continuation2 continuation2, CoroutineContext callback) {
        super(continuation2, callback);
    }

    // Marks the decision as resumed (2) unless the caller has already suspended (1).
    @Override
    public final void tryResume(Object result) {
        Unsafe unsafe;
        long j;
        do {
            unsafe = UnsafeAccess.UNSAFE;
            j = decisionOffset;
            int intVolatile = unsafe.getIntVolatile(this, j);
            // Any value other than 0 or 1 means a resume already happened, which goes to fail with
            // Already resumed.
            if (intVolatile != 0) {
                if (intVolatile == 1) {
                    // State 1 means the caller suspended first, so the unwrapped result is resumed
                    // through the intercepted continuation.
                    CoroutineLauncher.resumeCancellable(ContinuationUtils.intercept(this.continuation), CoroutineUtils.unwrapResult(result));
                    return;
                }
                CoroutineErrors.fail("Already resumed");
                return;
            }
        } while (!unsafe.compareAndSwapInt(this, j, 0, 2));
    }

    @Override
    public final void resumeWith(Object obj) {
        tryResume(obj);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
