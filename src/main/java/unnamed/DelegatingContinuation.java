/*
 * Holds the saved state of the suspend call process on RoomConfiguration, keeping the callback and
 * indices across suspension points.
 */
package unnamed;

public final class DelegatingContinuation extends ContinuationImpl {
    public ClickAction callback;
    public int[] indices;
    public Object result;
    public int label;
    public final RoomConfiguration repository;

    public DelegatingContinuation(RoomConfiguration roomConfiguration, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = roomConfiguration;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks a resume, so process continues from this object; the null
        // arguments are passed because the saved state lives here.
        this.label |= Integer.MIN_VALUE;
        return this.repository.process(null, null, null, this);
    }
}
