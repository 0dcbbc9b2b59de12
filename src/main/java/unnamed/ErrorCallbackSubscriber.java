/*
 * Forwards the Throwable given to onCancelled to the wrapped callback, and always reports false
 * from isCancelling.
 */
package unnamed;

public final class ErrorCallbackSubscriber extends JobNodeBase {
    public final pc1 callback;

    public ErrorCallbackSubscriber(pc1 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean isCancelling() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable th) {
        this.callback.invoke(th);
    }
}
