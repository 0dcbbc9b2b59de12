package unnamed;

/**
 * Immutable pair of snapshot flags with value equality and a readable toString.
 */
public final class SnapshotMetadata {
    public final boolean hasPendingWrites;
    public final boolean isFromCache;

    public SnapshotMetadata(boolean hasPendingWrites, boolean isFromCache) {
        this.hasPendingWrites = hasPendingWrites;
        this.isFromCache = isFromCache;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(o instanceof SnapshotMetadata)) {
            return false;
        }
        SnapshotMetadata other = (SnapshotMetadata) o;
        return hasPendingWrites == other.hasPendingWrites && isFromCache == other.isFromCache;
    }

    @Override
    public final int hashCode() {
        // Weights the first flag by 31, giving four distinct hashes, 0, 1, 31 and 32; for example,
        // both flags true yields 32.
        return (hasPendingWrites ? 1 : 0) * 31 + (isFromCache ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "SnapshotMetadata{hasPendingWrites=" + hasPendingWrites +
                ", isFromCache=" + isFromCache + "}";
    }
}
