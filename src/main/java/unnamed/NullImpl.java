/*
 * An empty Marker implementation carrying no state or behavior.
 */
package unnamed;

public final class NullImpl implements Marker {
}
