/*
 * Fixed set of nine integer ids, built once through CollectionUtils.setOf.
 */
package unnamed;

import java.util.Set;

public abstract class IdSets {

    public static final Set ALLOWED_IDS = CollectionUtils.setOf(new Integer[]{
            8, 26, 27, 30, 11, 22, 12, 3, 4});
}
