/*
 * View spec that passes all four construction arguments to BaseIndicatorSpec and leaves its public
 * style fields at 0 and false for callers to set.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class CustomSliderView extends BaseIndicatorSpec {
    public int animationType;
    public int direction;
    public int stopIndicatorSize;
    public int cornerRadius;
    public boolean drawInverse;

    public CustomSliderView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
