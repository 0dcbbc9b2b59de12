/*
 * Function reference that registers a select clause waiting on a job. If the job's state is a
 * ChildHandle, a completion handler is attached and its handle stored on the select instance. Any
 * other state completes the select at once with Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.Job;

public final class RegisterSelectForOnJoinFunction extends FunctionReferenceBase implements Function3 {
    public static final RegisterSelectForOnJoinFunction registerSelectForOnJoinRef = new RegisterSelectForOnJoinFunction(3,
            Job.class,
            "registerSelectForOnJoin",
            "registerSelectForOnJoin(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
            0);

    public RegisterSelectForOnJoinFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Job job = (Job) first;
        SelectInstance select = (SelectInstance) second;

        retry:
        while (true) {
            Object state = job.getState();
            // Only a ChildHandle state counts as not yet finished; anything else sets
            // internalResult directly.
            if (state instanceof ChildHandle) {
                // The job could not be started yet; read its state again.
                if (job.tryStart(state) < 0) {
                    continue retry;
                }

                // The returned handle is kept on the select instance so that the registration can
                // later be disposed.
                select.disposableHandle = ResultUtils.invokeOnCompletion(job, true, new JoinCompletionHandler(job, select));
            } else {
                select.internalResult = Unit.INSTANCE;
            }

            return Unit.INSTANCE;
        }
    }
}
