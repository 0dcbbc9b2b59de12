package unnamed;

/**
 * The codec-change cooldown the home screen shows: whether one runs, its whole length and what
 * is left of it (milliseconds). While it runs the setting chips are locked.
 */
public final class CooldownState {
    public final boolean active;
    public final long duration;
    public final long remaining;

    public CooldownState(boolean active, long duration, long remaining) {
        this.active = active;
        this.duration = duration;
        this.remaining = remaining;
    }
}
