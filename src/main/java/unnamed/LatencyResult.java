/*
 * Carries the outcome of a finished latency test as the TaskStatus the screen shows alongside
 * LatencyIdle and LatencyFailure, with value equality over its three millisecond figures.
 */
package unnamed;

/** A finished latency test: the typical round trip and the smallest and largest accepted, in ms. */
public final class LatencyResult implements TaskStatus {
    public final int latency;
    public final int min;
    public final int max;

    public LatencyResult(int latency, int min, int max) {
        this.latency = latency;
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LatencyResult)) {
            return false;
        }
        LatencyResult other = (LatencyResult) obj;
        return other.latency == latency && other.min == min && other.max == max;
    }

    @Override
    public int hashCode() {
        // Uses the same multiplier-31 fold as LatencyHistoryEntry; latency 120, min 100 and max
        // 140 give (120*31+100)*31+140 = 118560.
        return (latency * 31 + min) * 31 + max;
    }

    @Override
    public String toString() {
        return "Result(latency=" + latency + ", min=" + min + ", max=" + max + ")";
    }
}
