/*
 * Resume frame for UsageCounters.process. invokeSuspend stores the result, sets label's sign bit
 * and calls process again with null arguments, so any saved inputs must come from L$0 and L$1.
 */
package unnamed;

public final class SuspendStateA extends Continuation22 {
    public String L$0;
    public ConfigFunction L$1;
    public Object result;
    public int label;
    public final UsageCounters owner;

    public SuspendStateA(UsageCounters usageCounters, Continuation22 continuation) {
        super(continuation);
        this.owner = usageCounters;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, null, this);
    }
}
