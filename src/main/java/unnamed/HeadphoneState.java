package unnamed;

/** The find-headphones screen: ready, ringing, or the last ring found no output to play on. */
public enum HeadphoneState {
    IDLE,
    RINGING,
    NO_OUTPUT
}
