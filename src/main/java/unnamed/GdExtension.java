/*
 * Marker interface: extends gd1 and declares no members of its own.
 */
package unnamed;

public interface GdExtension extends gd1 {
}
