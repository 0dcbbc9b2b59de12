/*
 * Mutable box holding a single ModelStore reference, null until assigned.
 */
package unnamed;

public final class ValueHolder {
    public ModelStore value;
}
