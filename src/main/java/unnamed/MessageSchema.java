/*
 * Contract for per-message operations: creating new instances, writing to an output, reading from
 * an input or a byte range, and checking whether a message is initialised.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    int b(ih4 message);

    void c(Object message, Object other);

    void d(Object message, ab0 output) throws IOException;

    void e(Object message, byte[] bArr, int i, int i2, pd pdVar);

    boolean f(ih4 first, ih4 second);

    int g(ih4 message);

    ih4 newInstance();

    void h(Object message, a70 input, ch4 extensions) throws IOException;

    boolean isInitialized(Object message);

    void a(Object message);
}
