/*
 * Exposes one static, thread-safe ConcurrentHashMap shared by all users of this class.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ClassRegistry {
   public static final ConcurrentHashMap registry = new ConcurrentHashMap<>();
}
