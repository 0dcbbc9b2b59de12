/*
 * Callback for a ComponentContainer with two behaviours picked by kind. Kind 0 takes an index and
 * sets selectedIndex to the key at that position in sorted key order. Any other kind takes a
 * Boolean and, when it is true, refreshes the container's state with all three flags false.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

public final class SelectKeyAction implements pc1 {
    public final int kind;
    public final ComponentContainer owner;

    public SelectKeyAction(ComponentContainer componentContainer, int i) {
        this.kind = i;
        this.owner = componentContainer;
    }

    @Override
    public final Object invoke(Object it) {
        ComponentContainer componentContainer = this.owner;
        as3 unit = as3.a;
        switch (this.kind) {
            case 0: {
                Integer index = (Integer) it;
                int intValue = index;
                LinkedHashMap entries = componentContainer.getComponentState().state.entries;
                // Picks the key at the given position in sorted key order.
                Iterable keys = new TreeMap<>(entries).keySet();
                boolean isList = keys instanceof List;
                Object key;
                if (isList) {
                    key = ((List) keys).get(intValue);
                } else {
                    IndexOutOfRangeAction outOfRange = new IndexOutOfRangeAction(intValue, 0);
                    if (!isList) {
                        // A negative index goes to IndexOutOfRangeAction.invoke, and the throw
                        // null after it means this path never returns normally.
                        if (intValue < 0) {
                            outOfRange.invoke(index);
                            throw null;
                        }
                        // Counts positions while walking. Keys 2, 5, 7 with index 1 stop at the
                        // second key and set selectedIndex to 5.
                        Iterator iterator = keys.iterator();
                        int position = 0;
                        while (iterator.hasNext()) {
                            key = iterator.next();
                            int next = position + 1;
                            if (intValue == position) {
                                componentContainer.selectedIndex = ((Number) key).intValue();
                                return unit;
                            }
                            position = next;
                        }
                        // An index at or past the key count, such as 3 with three keys, ends here
                        // the same way as a negative one.
                        outOfRange.invoke(index);
                        throw null;
                    }
                    List list = (List) keys;
                    if (intValue < 0 || intValue >= list.size()) {
                        outOfRange.invoke(index);
                        throw null;
                    }
                    key = list.get(intValue);
                }
                componentContainer.selectedIndex = ((Number) key).intValue();
                return unit;
            }
            default:
                // A null argument throws NullPointerException on unboxing, and false returns
                // without refreshing.
                if ((Boolean) it) {
                    try {
                        componentContainer.refreshState(false, false, false);
                    } catch (Throwable ignored) {
                        // failures here are deliberately ignored
                    }
                }
                return unit;
        }
    }
}
