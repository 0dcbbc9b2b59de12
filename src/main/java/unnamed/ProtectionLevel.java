package unnamed;

/** Protection levels, from none up to privacy and integrity. */
public enum ProtectionLevel {
    /**
     * Constants are declared from weakest to strongest; reordering them changes their ordinals.
     */
    NONE,
    INTEGRITY,
    PRIVACY_AND_INTEGRITY;

    ProtectionLevel() {
    }
}
