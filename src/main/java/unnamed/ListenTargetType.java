/*
 * Four purposes a listen target can have, in declaration order: a plain listen, two
 * existence-filter-mismatch variants, and limbo resolution.
 */
package unnamed;

public enum ListenTargetType {
    LISTEN,
    EXISTENCE_FILTER_MISMATCH,
    EXISTENCE_FILTER_MISMATCH_BLOOM,
    LIMBO_RESOLUTION
}
