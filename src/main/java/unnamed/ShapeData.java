/*
 * Mutable shape description made of a start point, a closed flag and a list of curves.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeData {
    public final ArrayList curves;
    public PointF startPoint;
    public boolean closed;

    public ShapeData(PointF point, boolean closed, List curves) {
        this.startPoint = point;
        this.closed = closed;
        // The list is copied, so later changes to the caller's list do not affect this shape.
        this.curves = new ArrayList(curves);
    }

    @Override
    public final String toString() {
        return "ShapeData{numCurves=" + this.curves.size() + "closed=" + this.closed + "}";
    }

    public ShapeData() {
        super();
        this.curves = new ArrayList();
    }
}
