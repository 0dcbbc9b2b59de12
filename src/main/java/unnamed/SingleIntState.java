/*
 * Immutable holder for a single int value fixed at construction.
 */
package unnamed;

public final class SingleIntState extends ValueBase {
    public final int value;

    public SingleIntState(int i) {
        this.value = i;
    }
}
