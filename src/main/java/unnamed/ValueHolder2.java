/*
 * A ValueSource that also exposes its current value through getValue.
 */
package unnamed;

public interface ValueHolder2 extends ValueSource {
    Object getValue();
}
