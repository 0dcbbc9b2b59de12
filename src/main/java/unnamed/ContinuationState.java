/*
 * Keeps the saved locals and resume label for a suspended SuspendingLoader.load call, and
 * re-enters load with itself when the coroutine resumes.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;
    public Object fifthValue;
    public Object sixthValue;
    public Object seventhValue;
    public LoaderStep step;
    public Object result;
    public int label;
    public final SuspendingLoader loader;

    public ContinuationState(SuspendingLoader loader, Continuation2 continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label before calling load marks this as a resumed call rather
        // than a fresh one, following Kotlin's continuation convention.
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(this);
    }
}
