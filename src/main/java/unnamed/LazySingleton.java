/*
 * Holds a lazily loaded instance guarded by double-checked locking over a volatile field, next to
 * an instance created when the class loads.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class LazySingleton {
    public static volatile LazySingleton instance;
    public static final LazySingleton EAGER_INSTANCE = new LazySingleton();

    static {
        Map<Object, Object> map = Collections.EMPTY_MAP;
    }

    public static LazySingleton getInstance() {
        LazySingleton lazySingleton = instance;
        // This unsynchronized fast path works because instance is volatile, so a non-null read
        // sees a fully built object.
        if (lazySingleton != null) {
            return lazySingleton;
        }

        synchronized (LazySingleton.class) {
            lazySingleton = instance;
            // The second read under the lock stops two threads that both missed the fast path from
            // loading twice.
            if (lazySingleton == null) {
                // Reading the field makes sure ProtoDefaults is initialized first.
                int defaults = ProtoDefaults.state;
                instance =
                        CommonUtils.loadExtensionRegistry();
                return instance;
            }
        }

        return lazySingleton;
    }
}
