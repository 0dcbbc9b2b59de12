/*
 * Layout params that add an anchor field, null until assigned, to BaseLayoutParams; each
 * constructor just hands its arguments to the matching superclass constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

// Layout parameters for a view.
public final class SlotLayoutParams extends BaseLayoutParams {
    public Anchor anchor = null;

    public SlotLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlotLayoutParams(int width, int height) {
        super(width, height);
    }

    public SlotLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public SlotLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
