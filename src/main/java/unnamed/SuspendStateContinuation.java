/*
 * Holds the state of DeviceDao.applyRecords across suspensions; the dao and both record fields
 * carry values between steps. Each resumption stores the result, sets label's top bit and calls
 * applyRecords again on owner.
 */
package unnamed;

public final class SuspendStateContinuation extends Continuation22 {

    public DeviceDao dao;
    public KeyValueRecord firstRecord;
    public KeyValueRecord secondRecord;
    public int label;
    public Object result;
    /**
     * Fixed at construction and passed to applyRecords, unlike the mutable dao field.
     */
    public final DeviceDao owner;

    public SuspendStateContinuation(DeviceDao identifiable, kotlin.coroutines.Continuation continuationFrame) {
        super(continuationFrame);
        this.owner = identifiable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return DeviceDao.applyRecords(this.owner, null, null, this);
    }
}
