/*
 * An accessibility delegate for a RecyclerView that hands event setup, node-info setup and actions
 * on to the view's layout manager. This is skipped when O() is true for the RecyclerView or it has
 * no layout manager. It also keeps an item delegate, reusing the one getItemDelegate returns when
 * it is an AccessibilityItemDelegate and creating a new one otherwise.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAccessibilityDelegate extends AccessibilityDelegateBase {
    public final AccessibilityItemDelegate itemDelegate;
    public final RecyclerView recyclerView;

    public RecyclerAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Called before itemDelegate is assigned, so this class's own getItemDelegate returns null
        // here and a new delegate is created. Only a subclass override can supply an existing
        // delegate.
        AccessibilityDelegateBase itemDelegate = getItemDelegate();
        if (itemDelegate != null && (itemDelegate instanceof AccessibilityItemDelegate)) {
            this.itemDelegate = (AccessibilityItemDelegate) itemDelegate;
        } else {
            this.itemDelegate = new AccessibilityItemDelegate(this);
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        // Only events whose source is a RecyclerView are passed to the layout manager.
        if ((view instanceof RecyclerView) && !this.recyclerView.O()) {
            RecyclerView host = (RecyclerView) view;
            if (host.getLayoutManager() != null) {
                host.getLayoutManager().onInitializeAccessibilityEvent(accessibilityEvent);
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfo nodeInfo) {
        // The original delegate fills the platform node info first, and the layout manager then
        // adds its own data to the same node.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.O() && recyclerView.getLayoutManager() != null) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView recyclerView2 = layoutManager.mRecyclerView;
            layoutManager.onInitializeAccessibilityNodeInfo(recyclerView2.c, recyclerView2.t0, nodeInfo);
        }
    }

    public AccessibilityDelegateBase getItemDelegate() {
        return this.itemDelegate;
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // The base delegate gets the action first. The layout manager is tried only when the base
        // declines, and the result is false when O() is true or there is no manager.
        if (super.performAccessibilityAction(view, i, bundle)) {
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.O() || recyclerView.getLayoutManager() == null) {
            return false;
        }
        return recyclerView.getLayoutManager().performAccessibilityAction(i, bundle);
    }
}
