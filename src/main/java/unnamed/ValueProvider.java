/*
 * Single-method contract for objects that supply a value on demand.
 */
package unnamed;

public interface ValueProvider {
    Object provide();
}
