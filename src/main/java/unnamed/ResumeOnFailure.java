/*
 * Job node that, when cancelled, tries to resume a continuation with a stored value. If that
 * fails, it dispatches a state and tries once more. If the second try also fails, it completes the
 * owning job with a cancelled result. It never reports itself as cancelling.
 */
package unnamed;

import kotlinx.coroutines.Job;

public final class ResumeOnFailure extends JobNodeBase {
    public final Continuation3 continuation;
    public final Job owner;
    public final Token state;
    public final Object value;

    public ResumeOnFailure(Job job, Continuation3 continuation3, Token token, Object obj) {
        this.owner = job;
        this.continuation = continuation3;
        this.state = token;
        this.value = obj;
    }

    @Override
    public final boolean isCancelling() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable th) {
        Token token = this.state;
        Token tokenOf = Job.tokenOf(token);
        Job job = this.owner;
        Continuation3 continuation3 = this.continuation;
        Object obj2 = this.value;
        // A resume is attempted only when the token yields a non-null state. If that attempt
        // fails, the code issues a dispatch carrying a SingleIntState and then retries the same
        // resume before falling back to completing the job.
        if (tokenOf == null || !job.tryResume(continuation3, tokenOf, obj2)) {
            continuation3.dispatcher.dispatch(new SingleIntState(2), 2);
            Token tokenOf2 = Job.tokenOf(token);
            if (tokenOf2 != null && job.tryResume(continuation3, tokenOf2, obj2)) {
                return;
            }
            job.completeWith(job.cancelledResult(continuation3, obj2));
        }
    }
}
