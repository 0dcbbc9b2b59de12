/*
 * Base for suspend lambdas with a fixed arity. toString renders the lambda through Kotlin
 * reflection when there is no completion continuation, and otherwise uses the continuation's own
 * text.
 */
package unnamed;

public abstract class LambdaContinuation extends Continuation3 implements kotlin.jvm.internal.FunctionBase<Object> {
    private final int arity;

    public LambdaContinuation(int arity, Continuation2 completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        if (getCompletion() == null) {
            Reflection.factory.getClass();
            return kotlin.jvm.internal.Reflection.renderLambdaToString(this);
        }
        return super.toString();
    }
}
