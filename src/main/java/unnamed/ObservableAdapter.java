/*
 * Observable whose notify methods forward each event to every registered observer as a cv2 call:
 * changed to a, moved to e, range changed to c with its payload, inserted to d, removed to f and
 * state changed to g.
 */
package unnamed;

import android.database.Observable;

public final class ObservableAdapter extends Observable {
    public final boolean hasObservers() {
        return !this.mObservers.isEmpty();
    }

    /**
     * Observers are walked from the last index down, so one that unregisters itself during its
     * callback does not shift entries still to be visited.
     */
    public final void notifyChanged() {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((cv2) this.mObservers.get(size)).a();
        }
    }

    public final void notifyItemMoved(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((cv2) this.mObservers.get(size)).e(i, i2);
        }
    }

    public final void notifyItemRangeChanged(int i, int i2, Object obj) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((cv2) this.mObservers.get(size)).c(i, i2, obj);
        }
    }

    public final void notifyItemRangeInserted(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((cv2) this.mObservers.get(size)).d(i, i2);
        }
    }

    public final void notifyItemRangeRemoved(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((cv2) this.mObservers.get(size)).f(i, i2);
        }
    }

    public final void notifyStateChanged() {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((cv2) this.mObservers.get(size)).g();
        }
    }
}
