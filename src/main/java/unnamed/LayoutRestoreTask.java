/*
 * Runnable that puts a RecyclerView back after a reload: it either scrolls a linear layout manager
 * to the start or has the batch restore saved state, then schedules a layout animation, registers
 * a pre-draw listener carrying the callback and clears the batch's restoring flag.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LayoutRestoreTask implements Runnable {
    public final boolean scrollToTop;
    public final RecyclerView recyclerView;
    public final RequestBatch batch;
    public final RestoreState state;
    public final RestoreCallback callback;

    public LayoutRestoreTask(boolean scrollToTop, RecyclerView recyclerView, RequestBatch batch,
                      RestoreState state, RestoreCallback callback) {
        this.scrollToTop = scrollToTop;
        this.recyclerView = recyclerView;
        this.batch = batch;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Scrolling only happens when the list exists and uses a LinearLayoutManager; other layout
        // managers are left where they are.
        if (this.scrollToTop) {
            RecyclerLayoutManager layoutManager = this.recyclerView != null ?
                    this.recyclerView.getLayoutManager() : null;
            LinearLayoutManager linearManager;
            if (layoutManager instanceof LinearLayoutManager) {
                linearManager = (LinearLayoutManager) layoutManager;
            } else {
                linearManager = null;
            }
            if (linearManager != null) {
                linearManager.h1(0, 0);
            }
        } else {
            this.batch.restoreState(this.state);
        }
        if (this.recyclerView != null) {
            this.recyclerView.scheduleLayoutAnimation();
        }
        if (this.recyclerView != null) {
            this.recyclerView.getViewTreeObserver().addOnPreDrawListener(
                    new PreDrawListener(this.recyclerView, this.callback));
        }
        // Cleared in both branches, even when recyclerView is null, so the batch is not left
        // marked as restoring after this runs.
        this.batch.setRestoring(false);
    }
}
