/*
 * Callbacks for visiting node ranges with a list, and for visiting single values.
 */
package unnamed;

import java.util.ArrayList;

public interface Visitor {
    void visitNodes(Node from, int index, ArrayList arrayList, Node to);

    void visitValue(PacketDetailHolder holder, Object value);
}
