package unnamed;

/**
 * The codec-change cooldown as the home screen shows it: whether it runs, its whole length and
 * what is left of it (milliseconds). {@link #IDLE} is no cooldown.
 */
public final class ProgressState2 {
    public static final ProgressState2 IDLE = new ProgressState2(false, 0L, 0L);

    public final boolean active;
    public final long duration;
    public final long remaining;

    public ProgressState2(boolean active, long duration, long remaining) {
        this.active = active;
        this.duration = duration;
        this.remaining = remaining;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressState2)) {
            return false;
        }
        ProgressState2 other = (ProgressState2) obj;
        return this.active == other.active && this.duration == other.duration && this.remaining == other.remaining;
    }

    @Override
    public final int hashCode() {
        return (Boolean.hashCode(this.active) * 31 + Long.hashCode(this.duration)) * 31 + Long.hashCode(this.remaining);
    }

    @Override
    public final String toString() {
        return "CooldownState(active=" + this.active + ", duration=" + this.duration + ", remaining=" + this.remaining + ")";
    }
}
