package unnamed;

public final class ResumeOnCancel extends JobCancellationNode {
    public final ActiveJob job;
    public final ResultSink continuation;

    public ResumeOnCancel(ActiveJob job, ResultSink continuation) {
        this.job = job;
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable throwable) {
        ActiveJob job = this.job;
        Object state = job.getState();
        Object result = state instanceof FailedState ? state : CommonUtils.unboxState(state);
        this.continuation.resume(job, result);
    }
}
