/*
 * Accessibility delegate for a RecyclerView. It reports a SwipeAction as its item delegate and
 * keeps the superclass's own item delegate in originalItemDelegate.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerSwipeCallback extends RecyclerAccessibilityDelegate {
    /**
     * Field initializers run after the superclass constructor, so this captures the item delegate
     * it set up.
     */
    public final AccessibilityItemDelegate originalItemDelegate = itemDelegate;
    public final SwipeAction swipeAction = new SwipeAction(this, 4);
    public final RecyclerView recyclerView2;

    public RecyclerSwipeCallback(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView2 = recyclerView;
    }

    @Override
    public final ItemDelegate getItemDelegate() {
        return this.swipeAction;
    }
}
