/*
 * Signals a serialization failure for an unrecognized field, reporting its numeric index.
 */
package unnamed;

public final class UnknownFieldException extends kotlinx.serialization.SerializationException {
    public UnknownFieldException(int index) {
        super("An unknown field for index " + index);
    }
}
