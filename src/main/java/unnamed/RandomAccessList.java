/*
 * List type with the RandomAccess marker plus a subListAt method.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList extends List, RandomAccess {
    RandomAccessList subListAt(int fromIndex);
}
