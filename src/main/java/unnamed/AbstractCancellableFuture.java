/*
 * Reports cancellation by checking whether the stored result value is a Cancellation marker.
 */
package unnamed;

public abstract class AbstractCancellableFuture extends BaseFuture implements Subscribable {
    public final boolean isCancelled() {
        return this.value instanceof Cancellation;
    }
}
