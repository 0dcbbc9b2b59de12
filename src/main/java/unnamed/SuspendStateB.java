/*
 * Resume frame for Processor.process. invokeSuspend keeps the result, sets label's sign bit and
 * calls process with a null argument, leaving L$0 as the saved value.
 */
package unnamed;

public final class SuspendStateB extends Continuation22 {
    public Object L$0;
    public Object result;
    public int label;
    public final Processor owner;

    public SuspendStateB(Processor processor, Continuation22 continuation) {
        super(continuation);
        this.owner = processor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
