/*
 * Immutable value holding a level, an external drain point count and two millisecond values named
 * for connection and playback. It provides field-by-field equality, a matching hash and a readable
 * string form. The bitmask constructor lets a caller supply only some fields and leaves the rest
 * at their defaults.
 */
package unnamed;

public final class DrainSample {
    public static final DrainSampleCompanion Companion = new DrainSampleCompanion();
    public final long atConnectedMillis;
    public final long atPlaybackMillis;
    public final int externalDrainPoints;
    public final int level;

    /**
     * Each bit of the first argument marks one supplied field: bit 0 atConnectedMillis, bit 1
     * level, bit 2 atPlaybackMillis, bit 3 externalDrainPoints. For example, mask 5 (bits 0 and 2)
     * keeps j and j2, leaves level at 0 and sets externalDrainPoints to -1.
     */
    public DrainSample(int i, int i2, int i3, long j, long j2) {
        if ((i & 1) == 0) {
            this.atConnectedMillis = 0;
        } else {
            this.atConnectedMillis = j;
        }
        if ((i & 2) == 0) {
            this.level = 0;
        } else {
            this.level = i2;
        }
        if ((i & 4) == 0) {
            this.atPlaybackMillis = 0;
        } else {
            this.atPlaybackMillis = j2;
        }
        if ((i & 8) == 0) {
            // An absent point count defaults to -1 rather than 0, unlike the other three fields,
            // so a reader can tell it apart from a supplied zero.
            this.externalDrainPoints = -1;
        } else {
            this.externalDrainPoints = i3;
        }
    }

    public DrainSample(int level, int externalDrainPoints, long atConnectedMillis, long atPlaybackMillis) {
        this.atConnectedMillis = atConnectedMillis;
        this.level = level;
        this.atPlaybackMillis = atPlaybackMillis;
        this.externalDrainPoints = externalDrainPoints;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrainSample)) {
            return false;
        }
        DrainSample drainSample = (DrainSample) obj;
        if (this.atConnectedMillis != drainSample.atConnectedMillis) {
            return false;
        }
        if (this.level != drainSample.level) {
            return false;
        }
        if (this.atPlaybackMillis != drainSample.atPlaybackMillis) {
            return false;
        }
        return this.externalDrainPoints == drainSample.externalDrainPoints;
    }

    @Override
    public final int hashCode() {
        // This is the usual multiply-by-31 fold over atConnectedMillis, level, atPlaybackMillis
        // and externalDrainPoints in that order, the same four fields that equals compares.
        return Integer.hashCode(this.externalDrainPoints) + ((((Long.hashCode(this.atConnectedMillis) * 31) + this.level) * 31) + Long.hashCode(this.atPlaybackMillis)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DrainSample(atConnectedMillis=");
        sb.append(this.atConnectedMillis);
        sb.append(", level=");
        sb.append(this.level);
        sb.append(", atPlaybackMillis=");
        sb.append(this.atPlaybackMillis);
        sb.append(", externalDrainPoints=");
        return BuilderUtils.appendAndFinish(this.externalDrainPoints, ")", sb);
    }
}
