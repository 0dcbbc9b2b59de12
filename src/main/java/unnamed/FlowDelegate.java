/*
 * Wraps another FlowProvider. collect wraps the collector in a CollectLambda (variant 0) before
 * delegating; getFlow returns the wrapped provider's flow unchanged.
 */
package unnamed;

public final class FlowDelegate implements FlowProvider {
    public final FlowProvider delegate;

    public FlowDelegate(FlowProvider flowProvider) {
        this.delegate = flowProvider;
    }

    @Override
    public final Object collect(SuspendFunction2 suspendFunction2, Continuation2 continuation2) {
        return this.delegate.collect(new CollectLambda(suspendFunction2, null, (byte) 0), continuation2);
    }

    @Override
    public final FlowInterface getFlow() {
        return this.delegate.getFlow();
    }
}
