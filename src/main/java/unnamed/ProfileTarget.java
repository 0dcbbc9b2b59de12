package unnamed;

/**
 * Which profile of the connected device a ProfileSelectFragment edits; the ordinal picks the
 * branch there (0 the intermediate codec profile, 1 the apps-fallback profile).
 */
public enum ProfileTarget {
    INTERMEDIATE,
    APPS_FALLBACK
}
