/*
 * Forwards name-resolver calls to a delegate BaseQuery and adds two behaviours. The listener given
 * to setStateListener is wrapped in a ListenerWrapper that also holds this resolver before it
 * reaches the delegate. release frees the delegate and then queues a follow-up task for the retry
 * policy on that policy's own serial executor. Name lookup, onStop and toString go straight to the
 * delegate.
 */
package unnamed;

public final class DelegatingNameResolver extends BaseQuery {
    public static final AttributeKey RESOLUTION_RESULT_LISTENER_KEY =
            new AttributeKey("io.grpc.internal.RetryingNameResolver.RESOLUTION_RESULT_LISTENER_KEY");
    public final BaseQuery delegate;
    public final RetryPolicy retryPolicy;
    public final SerialExecutor executor;

    public DelegatingNameResolver(ResolverImpl delegate, RetryPolicy retryPolicy, SerialExecutor executor) {
        super(13);
        this.delegate = delegate;
        this.retryPolicy = retryPolicy;
        this.executor = executor;
    }

    @Override
    public final void setStateListener(ResolverListener listener) {
        ListenerWrapper wrapped = new ListenerWrapper(this, listener);
        delegate.setStateListener(wrapped);
    }

    @Override
    public final void onStop() {
        delegate.onStop();
    }

    @Override
    public final void release() {
        // The delegate is released first; the retry policy's task is queued only after that.
        this.delegate.release();

        RetryPolicy policy = this.retryPolicy;
        SerialExecutor policyExecutor = policy.executor;
        policyExecutor.checkOnSerialExecutor();

        // 在串行执行器上调度重试策略的后续处理
        policyExecutor.execute(new TaskRunnable(policy, 7));
    }

    @Override
    public String getName2() {
        return this.delegate.getName2();
    }

    @Override
    public final String toString() {
        ToStringHelper stringHelper = KeyProto.toStringHelper(this);
        // Only the delegate appears in the string, under the label delegate.
        stringHelper.add(this.delegate, "delegate");
        return stringHelper.toString();
    }
}
