package unnamed;

/** What asking for a companion association did. */
public enum AssociationResult {
    /** The system association dialog was asked for; the result arrives at the launcher. */
    ASSOCIATION_REQUESTED,
    /** The companion device service is missing. */
    UNAVAILABLE
}
