/*
 * Holds one mutable, untyped ArrayList, created empty together with the object.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList items = new ArrayList();
}
