/*
 * Wraps one double as a value object with matching equality and hash.
 */
package unnamed;

public final class DoubleValue {
    public final double value;

    public DoubleValue(double value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which == does not,
        // keeping equals consistent with hashCode.
        return this == obj || ((obj instanceof DoubleValue) && Double.compare(this.value, ((DoubleValue) obj).value) == 0);
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "DoubleValue(value=" + this.value + ")";
    }
}
