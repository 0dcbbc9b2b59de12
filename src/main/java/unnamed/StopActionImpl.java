package unnamed;

/**
 * Tells the running auto-switch service to stop one checker only: kind 11 the source-sample-rate
 * checker, 12 the foreground-app checker.
 */
public final class StopActionImpl implements Runnable {
    public final AutoSwitchSession session;
    public final byte kind;

    public StopActionImpl(AutoSwitchSession session, byte kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run() {
        BluetoothCodecUtils.startAutoSwitchAction(session, kind == 11 ? "stop_source_sample_checker" : "stop_foreground_checker");
    }
}
