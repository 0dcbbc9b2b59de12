/*
 * Resumption state for owner's suspendStep: on resume it keeps the result, sets label's top bit,
 * and re-enters suspendStep with itself.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation22
{
	public Mutex mutex;
	public Payload data;
	public Object result;
	public int label;
	public final Coordinator owner;

	public SuspendContinuation2(Coordinator owner, Continuation22 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result)
	{
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return owner.suspendStep(null, this);
	}
}
