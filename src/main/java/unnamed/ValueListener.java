/*
 * Callback given an index and its changed value.
 */
package unnamed;

public interface ValueListener {
    void onValueChanged(int index, Object value);
}
