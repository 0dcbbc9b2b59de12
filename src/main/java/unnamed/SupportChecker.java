/*
 * Declares a single yes-or-no query, isSupported, for implementers to answer.
 */
package unnamed;

public interface SupportChecker {
    boolean isSupported();
}
