/*
 * Job node that, when onCancelled runs, ignores its throwable and reads the job's current state. A
 * FailedState passes through unchanged and any other state is unwrapped; the continuation is then
 * resumed with the job and that result.
 */
package unnamed;

import kotlinx.coroutines.Job;

public final class ResumeOnCancel extends JobCancellationNode {
    public final Job job;
    public final ResultSink continuation;

    public ResumeOnCancel(Job job, ResultSink continuation) {
        this.job = job;
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable throwable) {
        Job job = this.job;
        Object state = job.getState();
        Object result = state instanceof FailedState ? state : CommonUtils.unboxState(state);
        this.continuation.resume(job, result);
    }
}
