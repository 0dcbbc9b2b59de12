package unnamed;

/** The mic test before a run and after a stop. */
public final class IdleState extends PlaybackStatus {
    @Override
    public String toString() {
        return "Idle";
    }
}
