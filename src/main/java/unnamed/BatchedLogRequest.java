/*
 * Immutable batch of log requests whose equality and hash depend only on the wrapped list, so two
 * batches holding equal lists compare equal.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends LogRequestBatch {
    public final ArrayList logRequests;

    public BatchedLogRequest(ArrayList arrayList) {
        this.logRequests = arrayList;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LogRequestBatch)) {
            return false;
        }
        return this.logRequests.equals(((BatchedLogRequest) ((LogRequestBatch) obj)).logRequests);
    }

    public final int hashCode() {
        // The constant is XORed into the list's hash, so equal lists still give equal hashes.
        return this.logRequests.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
