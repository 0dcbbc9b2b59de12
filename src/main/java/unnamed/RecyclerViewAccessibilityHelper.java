/*
 * Accessibility delegate for a RecyclerView that keeps the view, the shared default item delegate,
 * and a DelegateBridge built around itself. getAccessibilityDelegate returns that one bridge
 * object on every call.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewAccessibilityHelper extends ListAccessibilityDelegate {
   public final RecyclerView recyclerView;
   public final ItemAccessibilityDelegate stateProvider;
   public final DelegateBridge touchHelper;

   public RecyclerViewAccessibilityHelper(RecyclerView recyclerView) {
      super(recyclerView);
      ItemAccessibilityDelegate provider = defaultItemDelegate;

      this.stateProvider = provider;
      this.touchHelper = new DelegateBridge(this, (byte) 4);
      this.recyclerView = recyclerView;
   }

   @Override
   public AccessibilityDelegateBase getAccessibilityDelegate() {
      return this.touchHelper;
   }
}
