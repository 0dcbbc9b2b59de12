/*
 * Callback subclass that sets a string, a name or a long on its instance, treated as a
 * ProtoRecord. Each write calls throwIfProhibited first, so a forbidden write throws before the
 * value is set.
 */
package unnamed;

public final class Writer extends Callback {
    public Writer(Listener adapter) {
        super(adapter);
    }

    public final void writeString(String str) {
        throwIfProhibited();
        ((ProtoRecord) instance).setString(str);
    }

    public final void writeName(String str) {
        throwIfProhibited();
        ((ProtoRecord) instance).setName(str);
    }

    public final void writeLong(long j) {
        throwIfProhibited();
        ((ProtoRecord) instance).setLong(j);
    }
}
