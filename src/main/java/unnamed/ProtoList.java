/*
 * Random-access list whose extra method maps an int to another ProtoList.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList extends List, RandomAccess {
    ProtoList subListAt(int i);
}
