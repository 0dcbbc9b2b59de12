/*
 * Holds one ValueSource, set at construction and exposed as a public final field.
 */
package unnamed;

public final class ValueHolder6 {
    public final ValueSource source;

    public ValueHolder6(ValueSource source) {
        this.source = source;
    }
}
