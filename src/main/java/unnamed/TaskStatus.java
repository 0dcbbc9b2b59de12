package unnamed;

/**
 * State of a latency test run: idle ({@link LatencyIdle}), measuring ({@link ProgressState}),
 * finished ({@link LatencyResult}) or failed ({@link LatencyFailure}).
 */
public interface TaskStatus {
}
