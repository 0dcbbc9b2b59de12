/*
 * Holds one row of the latency history as four fixed fields with value equality, so two entries
 * are equal only when headset, codec, latency and timestamp all match. LatencyViewModel builds
 * them newest first and stores them as JSON under "entries".
 */
package unnamed;

/** One finished latency test as the history lists it: headset, codec, result and when it ran. */
public final class LatencyHistoryEntry {
    public final String deviceName;
    public final String codec;
    public final int latencyMs;
    public final long timestamp;

    public LatencyHistoryEntry(String deviceName, String codec, int latencyMs, long timestamp) {
        this.deviceName = deviceName;
        this.codec = codec;
        this.latencyMs = latencyMs;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LatencyHistoryEntry)) {
            return false;
        }
        LatencyHistoryEntry other = (LatencyHistoryEntry) obj;
        // The two numbers are compared before the two strings.
        return other.latencyMs == latencyMs && other.timestamp == timestamp
                && other.deviceName.equals(deviceName) && other.codec.equals(codec);
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the order equals reads them, and int overflow
        // just wraps; for example, device hash 1, codec hash 2, 10 ms and timestamp 0 give
        // ((1*31+2)*31+10)*31+0 = 32023.
        return ((deviceName.hashCode() * 31 + codec.hashCode()) * 31 + latencyMs) * 31 + Long.hashCode(timestamp);
    }

    @Override
    public String toString() {
        return "LatencyHistoryEntry(deviceName=" + deviceName + ", codec=" + codec + ", latencyMs=" + latencyMs
                + ", timestamp=" + timestamp + ")";
    }
}
