/*
 * Pairs a list of items with a long timestamp. Both are fixed at construction.
 */
package unnamed;

import java.util.List;

public final class TimedBatch {
    public final List items;
    public final long timestamp;

    public TimedBatch(long timestamp, List items) {
        this.timestamp = timestamp;
        this.items = items;
    }
}
