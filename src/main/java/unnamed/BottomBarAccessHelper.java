/*
 * Exposes each item of a SmoothBottomBar to accessibility services as a virtual node, so screen
 * readers can focus, describe and click items drawn inside one view. The bar's width is split into
 * equal slots, one per item, and both hit testing and node bounds use that split. A click action
 * on a node is passed to the index callback with the item's index.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import me.ibrahimsn.lib.SmoothBottomBar;

public final class BottomBarAccessHelper extends TouchExplorer {
    public final SmoothBottomBar bottomBar;

    public final List items;
    public final IndexCallback onItemSelected;

    public BottomBarAccessHelper(SmoothBottomBar bottomBar, List items, IndexCallback onItemSelected) {
        super(bottomBar);

        // Calling getClass on items throws NullPointerException when it is null, so a null list
        // fails here rather than on first use.
        items.getClass();
        this.bottomBar = bottomBar;
        this.items = items;
        this.onItemSelected = onItemSelected;
    }

    @Override
    public final int getItemIndexAt(float x, float y) {
        // Items must be non-empty, since the width is divided by their count; min clamps touches
        // past the last full slot. Example: width 1000 and 3 items give slots of 333, so x=999
        // gives 3, which is clamped to 2.
        return Math.min((int) (x / ((float) (bottomBar.getWidth() / items.size()))), items.size() - 1);
    }

    @Override
    public final void getVisibleVirtualViewIds(ArrayList virtualViewIds) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            virtualViewIds.add(Integer.valueOf(i));
        }
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // 16 is AccessibilityNodeInfo.ACTION_CLICK; returning false for any other action leaves it
        // unhandled.
        if (action != 16) {
            return false;
        }
        onItemSelected.invoke(virtualViewId);
        return true;
    }

    @Override
    public final void populateNodeInfo(int virtualViewId, NodeInfo node) {
        node.setClassName(TypeRefs.of(BottomBarItem.class).getName());
        AccessibilityNodeInfo accessibilityNodeInfo = node.info;
        accessibilityNodeInfo.setContentDescription(((BottomBarItem) items.get(virtualViewId)).title);
        accessibilityNodeInfo.setClickable(true);
        accessibilityNodeInfo.setFocusable(true);
        accessibilityNodeInfo.setScreenReaderFocusable(true);
        node.addAction(NodeAction.CLICK);
        // The node shows as selected only when it matches the bar's active index.
        accessibilityNodeInfo.setSelected(bottomBar.getItemActiveIndex() == virtualViewId);
        // Each item takes an equal share of the bar's width.
        Rect bounds = new Rect();
        // The slot width is rounded down, so with width 1000 and 3 items the nodes span 0–333,
        // 333–666 and 666–999.
        int width = bottomBar.getWidth() / items.size();
        int i = virtualViewId * width;
        bounds.left = i;
        bounds.top = 0;
        bounds.right = i + width;
        bounds.bottom = bottomBar.getHeight();
        node.setBounds(bounds);
    }
}
