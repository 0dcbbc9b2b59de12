/*
 * Mutable pair of a name and an untyped attribute map, with no checks.
 */
package unnamed;

import java.util.Map;

public final class NamedAttributes {
    public String name;
    public Map attributes;
}
