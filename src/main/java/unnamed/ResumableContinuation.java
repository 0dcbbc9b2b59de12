/*
 * Continuation that stores each resume result, sets the sign bit of label, and re-enters
 * owner.execute with itself.
 */
package unnamed;

public final class ResumableContinuation extends cc0 {

	public Object result;
	public int label;
	public final CodecRepository owner;

	public ResumableContinuation(CodecRepository owner, cc0 continuation) {
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		label = label | Integer.MIN_VALUE;
		return owner.execute(this);
	}
}
