/*
 * Writes a value into the ValueWriterContext passed as the second argument: kind 0 writes it as a
 * String through addString, and any other kind writes it as a Boolean through addBoolean. If the
 * value's type does not match the kind, the cast throws ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class PrimitiveWriter implements ValueWriter {
    public final int kind;

    public PrimitiveWriter(int i) {
        this.kind = i;
    }

    @Override
    public final void write(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                ((ValueWriterContext) obj2).addString((String) obj);
                return;
            default:
                ((ValueWriterContext) obj2).addBoolean((Boolean) obj);
                return;
        }
    }
}
