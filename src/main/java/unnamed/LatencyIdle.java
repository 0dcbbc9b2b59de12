package unnamed;

/** No latency test has run yet, or the last one was stopped. */
public final class LatencyIdle implements TaskStatus {
    public static final LatencyIdle INSTANCE = new LatencyIdle();

    @Override
    public String toString() {
        return "Idle";
    }
}
