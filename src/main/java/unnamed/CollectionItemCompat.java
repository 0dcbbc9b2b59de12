/*
 * Wraps an AccessibilityNodeInfo.CollectionItemInfo; create builds one for a cell with the given
 * span and selection and the heading flag always false.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemCompat {
    public final Object info;

    public CollectionItemCompat(Object obj) {
        this.info = obj;
    }

    public static CollectionItemCompat create(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        return new CollectionItemCompat(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }
}
