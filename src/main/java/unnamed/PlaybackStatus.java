package unnamed;

/**
 * State of the mic test as its screen shows it: idle ({@link #IDLE}), connecting to the headset
 * microphone, recording, playing back, done, or an error.
 */
public abstract class PlaybackStatus {
    public static final PlaybackStatus IDLE = new IdleState();
}
