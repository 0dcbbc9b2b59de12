/*
 * Implements t23 without declaring any members, so it relies wholly on what t23 itself provides.
 */
package unnamed;

public final class NoOpListener implements t23 {
}
