/*
 * Extends Provider with one accessor that returns a raw Class object.
 */
package unnamed;

public interface ClassProvider extends Provider {
    Class getTargetClass();
}
