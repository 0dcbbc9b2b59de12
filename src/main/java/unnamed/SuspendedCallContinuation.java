/*
 * Kotlin coroutine continuation for RoomConfiguration.dispatch. Its fields hold that call's local
 * state across suspension. Resuming stores the result, sets the sign bit of label, and re-enters
 * dispatch with this object.
 */
package unnamed;

public final class SuspendedCallContinuation extends ContinuationImpl {
    public String[] keys;
    public final RoomConfiguration owner;
    public RoomCursor state;
    public int label;
    public Object result;
    public String key;
    public int index;
    public int size;

    public SuspendedCallContinuation(RoomConfiguration configurationImplRoom, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = configurationImplRoom;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.dispatch(null, 0, this);
    }
}
