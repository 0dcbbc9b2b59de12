/*
 * Runs one of two jobs chosen by kind: kind 0 checks an AsyncSink and calls execute, passing any
 * failure to the sink's exception handler; other kinds attach a CallContext around writeBody.
 */
package unnamed;

import java.io.IOException;

public abstract class DispatchTask implements Runnable {
    public final Object data;
    public final int kind;

    public DispatchTask(Object obj, int i) {
        this.kind = i;
        this.data = obj;
    }

    public abstract void execute();

    public abstract void writeBody();

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AsyncSink asyncSink = (AsyncSink) this.data;
                try {
                    if (asyncSink.sink != null) {
                        execute();
                    } else {
                        // A missing sink becomes an IOException so it reaches the same handler as
                        // failures thrown by execute.
                        throw new IOException("Unable to perform write due to unavailable sink.");
                    }
                } catch (Exception e) {
                    asyncSink.exceptionHandler.onException(e);
                }
                break;
            default:
                CallContext context = (CallContext) this.data;
                CallContext previous = context.attach();
                try {
                    writeBody();
                    break;
                } finally {
                    // Restores the previous context even when writeBody throws.
                    context.detach(previous);
                }
        }
    }
}
