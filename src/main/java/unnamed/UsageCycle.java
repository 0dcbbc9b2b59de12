package unnamed;

/**
 * One finished charge cycle of a headset, kept in its {@link AudioStats#cycles} (newest first):
 * when it started and ended, the time connected and playing in it, the levels at its start and at
 * its lowest, and the drain measured in it (ratePoints over rateMillis), which the estimates fall
 * back on while the current cycle has none.
 */
public final class UsageCycle {
    public final long startedAt;
    public final long endedAt;
    public final long connectedMillis;
    public final long playbackMillis;
    public final int startBatteryLevel;
    public final int endBatteryLevel;
    public final int ratePoints;
    public final long rateMillis;

    public UsageCycle(long startedAt, long endedAt, long connectedMillis, long playbackMillis, int startBatteryLevel, int endBatteryLevel, int ratePoints, long rateMillis) {
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.connectedMillis = connectedMillis;
        this.playbackMillis = playbackMillis;
        this.startBatteryLevel = startBatteryLevel;
        this.endBatteryLevel = endBatteryLevel;
        this.ratePoints = ratePoints;
        this.rateMillis = rateMillis;
    }

    /** As {@link UsageCycleSerializer} reads it: an element whose bit is not in seen keeps its default. */
    public UsageCycle(int seen, long startedAt, long endedAt, long connectedMillis, long playbackMillis, int startBatteryLevel, int endBatteryLevel, int ratePoints, long rateMillis) {
        this((seen & 1) != 0 ? startedAt : 0L,
                (seen & 2) != 0 ? endedAt : 0L,
                (seen & 4) != 0 ? connectedMillis : 0L,
                (seen & 8) != 0 ? playbackMillis : 0L,
                (seen & 16) != 0 ? startBatteryLevel : -1,
                (seen & 32) != 0 ? endBatteryLevel : -1,
                (seen & 64) != 0 ? ratePoints : 0,
                (seen & 128) != 0 ? rateMillis : 0L);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UsageCycle)) {
            return false;
        }
        UsageCycle other = (UsageCycle) obj;
        return startedAt == other.startedAt && endedAt == other.endedAt && connectedMillis == other.connectedMillis
                && playbackMillis == other.playbackMillis && startBatteryLevel == other.startBatteryLevel
                && endBatteryLevel == other.endBatteryLevel && ratePoints == other.ratePoints && rateMillis == other.rateMillis;
    }

    @Override
    public int hashCode() {
        int h = Long.hashCode(startedAt);
        h = h * 31 + Long.hashCode(endedAt);
        h = h * 31 + Long.hashCode(connectedMillis);
        h = h * 31 + Long.hashCode(playbackMillis);
        h = h * 31 + startBatteryLevel;
        h = h * 31 + endBatteryLevel;
        h = h * 31 + ratePoints;
        return h * 31 + Long.hashCode(rateMillis);
    }

    @Override
    public String toString() {
        return "UsageCycle(startedAt=" + startedAt + ", endedAt=" + endedAt + ", connectedMillis=" + connectedMillis
                + ", playbackMillis=" + playbackMillis + ", startBatteryLevel=" + startBatteryLevel
                + ", endBatteryLevel=" + endBatteryLevel + ", ratePoints=" + ratePoints + ", rateMillis=" + rateMillis + ")";
    }
}
