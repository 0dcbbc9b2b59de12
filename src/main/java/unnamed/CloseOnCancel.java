/*
 * Job node that disposes the resource it was given when the job it is attached to is cancelled.
 */
package unnamed;

public final class CloseOnCancel extends JobNodeBase {
    public final DisposableResource resource;

    public CloseOnCancel(DisposableResource resource) {
        this.resource = resource;
    }

    @Override
    public final boolean isCancelling() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        // The resource is disposed on every cancellation callback, whatever the cause.
        this.resource.dispose();
    }
}
