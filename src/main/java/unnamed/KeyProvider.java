/*
 * Single-method interface for anything that can report a raw Set of keys.
 */
package unnamed;

import java.util.Set;

public interface KeyProvider {
    Set keys();
}
