/*
 * Runs one deferred call that passes its stored int argument to the target's delegate. Kind 0
 * calls onPrimaryEvent, kind 1 calls onSecondaryEvent, and any other kind calls onOtherEvent.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final DispatchTarget target;
    public final int argument;

    public DispatchRunnable2(DispatchTarget dispatchTarget, int argument, int kind) {
        this.kind = kind;
        this.target = dispatchTarget;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The fields are copied to locals before the switch, so exactly one delegate method runs
        // per run call.
        int kind = this.kind;
        int argument = this.argument;
        DispatchTarget dispatchTarget = this.target;
        switch (kind) {
            case 0:
                dispatchTarget.delegate.onPrimaryEvent(argument);
                return;
            case 1:
                dispatchTarget.delegate.onSecondaryEvent(argument);
                return;
            default:
                dispatchTarget.delegate.onOtherEvent(argument);
                return;
        }
    }
}
