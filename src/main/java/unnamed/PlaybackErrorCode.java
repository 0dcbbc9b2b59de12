package unnamed;

/** Why a mic test run ended early; the screen maps each by its position. */
public enum PlaybackErrorCode {
    NO_HEADSET_MIC,
    MIC_UNAVAILABLE,
    OUTPUT_UNAVAILABLE
}
