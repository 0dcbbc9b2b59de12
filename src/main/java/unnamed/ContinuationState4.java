/*
 * Holds the suspended state of ChangedKeysCollector.collectChanged: the keys array, the result and
 * the label persist between runs. On resumption it sets the sign bit of label and calls
 * collectChanged on the same collector with null input, so the saved fields drive the rest of the
 * work.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState4 extends ContinuationImpl {
    public final ChangedKeysCollector collector;
    public int[] keys;
    public Object result;
    public int label;

    public ContinuationState4(ChangedKeysCollector changedKeysCollector, Continuation continuation) {
        super(continuation);
        this.collector = changedKeysCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = Integer.MIN_VALUE;
        this.label |= i;
        return this.collector.collectChanged(null, this);
    }
}
