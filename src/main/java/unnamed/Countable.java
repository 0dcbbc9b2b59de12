/*
 * Minimal contract for anything that can report an element count.
 */
package unnamed;

public interface Countable {
    int size();
}
