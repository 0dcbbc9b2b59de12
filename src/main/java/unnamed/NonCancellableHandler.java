/*
 * Exception handler whose isRecoverable answers false for every throwable; the context key goes to
 * ExceptionHandlerBase.
 */
package unnamed;

public final class NonCancellableHandler extends ExceptionHandlerBase {
    @Override
    public final boolean isRecoverable(Throwable th) {
        return false;
    }

    public NonCancellableHandler(CoroutineContextKey coroutineContextKey) {
        super(coroutineContextKey);
    }
}
