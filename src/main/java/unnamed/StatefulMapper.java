/*
 * An AsyncTransform whose behaviour depends on kind, with target cast to a different type in each
 * case. Kind 0 reacts to an error code, kind 1 runs a response handler on an executor, and any
 * other value hands on the holder's pending future.
 */
package unnamed;

public final class StatefulMapper implements AsyncTransform {
    public final int kind;
    public final Object target;

    public StatefulMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final ListenableFutureLike apply(Object object) {
        switch(this.kind) {
            case 0: {
                ProtoException exception = (ProtoException)object;
                FlagsHolder holder = (FlagsHolder)this.target;
                int v = exception.code;
                // The restart happens only for the listed codes and only while holder.state is
                // unset; every error, listed or not, yields the completed empty future.
                if((v == 29501 || v == 29537 || v == 29538 || v == 29539 || v == 29540 || v == 29541 || v == 29542 || v == 29543 || v == 29544) && !holder.state.isSet()) {
                    holder.restart();
                }
                return DoneFuture.EMPTY;
            }
            case 1: {
                ResponseProcessor processor = (ResponseProcessor)this.target;
                ProtoMessage message = (ProtoMessage)object;
                ResponseHandlerTask handler = new ResponseHandlerTask(processor, message);
                TaskExecutor executor = ((ExecutorProvider)processor.executorProvider).getExecutor();
                ListenableTask task = new ListenableTask(handler);
                // The caller receives the same task object that was handed to the executor.
                executor.execute(task);
                return task;
            }
            default: {
                FutureHolder holder = (FutureHolder)this.target;
                Void ignored = (Void)object;
                // The Void input is ignored; the result depends only on the future currently held
                // in pending.
                return CoroutineLauncher.wrapFuture(((ListenableFutureLike)holder.pending.get()));
            }
        }
    }
}
