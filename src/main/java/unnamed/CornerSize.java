/*
 * Delegates to a wrapped AbsoluteCornerSize, so every call returns the constructor's pixel value
 * whatever the bounds.
 */
package unnamed;

import android.graphics.RectF;
import com.google.android.material.shape.AbsoluteCornerSize;

/** Material's AbsoluteCornerSize: a fixed corner size in pixels. */
public final class CornerSize implements com.google.android.material.shape.CornerSize {
    private final AbsoluteCornerSize size;

    public CornerSize(float size) {
        this.size = new AbsoluteCornerSize(size);
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size.getCornerSize(bounds);
    }
}
