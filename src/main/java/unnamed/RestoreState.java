package unnamed;

import java.util.List;

/** What the restore help sheet shows; CHECKING (ordinal 0) means a check is running. */
public enum RestoreState {
    CHECKING,
    RESTORED,
    INSTALLED_DORMANT,
    NOTHING_FOUND,
    ERROR;

    /** The states by ordinal, as the sheet's saved state stores them. */
    public static final List<RestoreState> ENTRIES = List.of(values());
}
