/*
 * Holds the state of a suspended BatchOwner.process call so the call can be continued later. The
 * public fields keep its working values across the suspension, and invokeSuspend calls process
 * again with this object.
 */
package unnamed;

import java.util.List;

public final class BatchContinuation extends ContinuationImpl {
    public final BatchOwner owner;
    public int index;
    public int count;
    public List items;
    public ChildHolderA holderA;
    public boolean done;
    public ChildHolderA holderB;
    public BatchEntry firstEntry;
    public BatchValue firstValue;
    public BatchEntry secondEntry;
    public BatchValue secondValue;
    public Object result;
    public int label;

    public BatchContinuation(BatchOwner owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resumed value and sets the sign bit of label, then calls process again with
        // this frame as its last argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(
                null,
                0,
                0,
                false,
                null,
                null,
                null,
                this);
    }
}
