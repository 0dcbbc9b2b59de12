/*
 * Takes an Integer id, wraps it in vj and uj records, turns them into JSON with ef0.a, and writes
 * the text to the store entry found from this key and "profiling-manager-info".
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;

public final class ProfilingInfoConsumer implements Consumer {
    public final y9 source;
    public final String key;

    public ProfilingInfoConsumer(y9 source, String key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        String key = this.key;
        Integer id = (Integer) obj;
        gf0 store = (gf0) this.source.b;
        // A null id throws NullPointerException on unboxing, before anything is written.
        int intValue = id;
        vj info = new vj(intValue);
        uj record = new uj(info);
        try {
            String json = ef0.a.g(record);
            gf0.g(store.b.b(key, "profiling-manager-info"), json);
        } catch (IOException e) {
            // a failed write is ignored
        }
    }
}
