/*
 * Progress value object holding a done count and an optional lastMs; equals and hashCode both use
 * those two fields, while the total is fixed at 8 in toString and in the hash.
 */
package unnamed;

public final class ProgressState implements TaskStatus {
    public final int done;
    public final Integer lastMs;

    public ProgressState(int done, Integer lastMs) {
        this.done = done;
        this.lastMs = lastMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressState)) {
            return false;
        }
        ProgressState progressState = (ProgressState) obj;
        return this.done == progressState.done && java.util.Objects.equals(this.lastMs, progressState.lastMs);
    }

    @Override
    public final int hashCode() {
        // Example: done 3 and lastMs null give (3 * 31 + 8) * 31 + 0 = 101 * 31 = 3131.
        return java.util.Objects.hashCode(this.lastMs) + (Integer.hashCode(this.done) * 31 + 8) * 31;
    }

    @Override
    public final String toString() {
        return "Progress(done=" + this.done + ", total=8, lastMs=" + this.lastMs + ")";
    }
}
