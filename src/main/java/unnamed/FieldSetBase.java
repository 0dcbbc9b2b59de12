/*
 * For a given message type, subclasses report a field count, whether a field exists, and the field
 * descriptors.
 */
package unnamed;

public abstract class FieldSetBase extends ApiCallback {

    public FieldSetBase(int i) {
        super(i);
    }

    public abstract int getFieldCount(ConnectionFailedListener messageType);

    public abstract boolean hasField(ConnectionFailedListener messageType);

    public abstract FieldDescriptor[] getFields(ConnectionFailedListener messageType);
}
