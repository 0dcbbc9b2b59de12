/*
 * Holds the present case of an optional value: getValue and get both return the stored reference,
 * and isPresent is always true. Equality compares only the references of two Present instances,
 * and the hash is the reference's hash plus a fixed constant.
 */
package unnamed;

public final class Present extends OptionalValue {
    public final Object reference;

    public Present(Object reference) {
        this.reference = reference;
    }

    @Override
    public final Object getValue() {
        return reference;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final Object get() {
        return reference;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Present) {
            Present other = (Present) object;
            return this.reference.equals(other.reference);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.reference.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return "Optional.of(" + reference + ")";
    }
}
