/*
 * Layout parameters that carry an order and an alignment for each child view.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class OrderedLayoutParams extends BaseLayoutParams {
    public int order;
    public int alignment;

    public OrderedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public OrderedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public OrderedLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    /**
     * Only this constructor sets order to -1; the other constructors leave order and alignment at
     * 0.
     */
    public OrderedLayoutParams(int width, int height) {
        super(width, height);
        this.order = -1;
        this.alignment = 0;
    }
}
