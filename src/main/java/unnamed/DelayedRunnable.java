package unnamed;

/**
 * A runnable posted with a delay, its work chosen by kind. Kind 2 is the reaction to a failed
 * signature check (AppStartupTask): it ends the app by throwing on the thread that runs it.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;

    public DelayedRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            throw new IllegalStateException("The app's signature does not match its release signature.");
        }
    }
}
