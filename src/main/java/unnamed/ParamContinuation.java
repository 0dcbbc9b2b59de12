/*
 * Suspension state for owner.load, whose fields save its locals across suspension. On resume,
 * invokeSuspend stores the result, sets the sign bit of label and calls load again with null and
 * zero arguments and this object.
 */
package unnamed;

public final class ParamContinuation extends Continuation3 {
    public String id;
    public CardInfo config;
    public int count;
    public int index;
    public Object result;
    public int label;
    public final LoggerHolder owner;

    public ParamContinuation(LoggerHolder loggerHolder, Continuation3 completion) {
        super(completion);
        this.owner = loggerHolder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, 0, this);
    }
}
