/*
 * Wraps a list of packets as a success result whose equality and hash follow the list's.
 */
package unnamed;

import java.util.List;

public final class SuccessResult implements ResultType {
    public final List packets;

    public SuccessResult(List list) {
        this.packets = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two results match when their lists are equal element by element, as List.equals defines.
        return (obj instanceof SuccessResult) && this.packets.equals(((SuccessResult) obj).packets);
    }

    @Override
    public final int hashCode() {
        return this.packets.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(packets=" + this.packets + ")";
    }
}
