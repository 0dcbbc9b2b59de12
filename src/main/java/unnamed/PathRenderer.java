/*
 * Base for drawing with android.graphics paths: holds a shared config, a transform matrix, two
 * reusable Path objects and a PathMeasure, and leaves drawing, sizing and reset to subclasses.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

public abstract class PathRenderer {
    public final RendererConfig config;
    public final Matrix matrix;
    public final Path path = new Path();
    public final Path innerPath = new Path();
    /**
     * Bound to path while it is still empty; once path changes, measure must be given it again
     * through setPath before measuring.
     */
    public final PathMeasure measure = new PathMeasure(path, false);

    public PathRenderer(RendererConfig config) {
        this.config = config;
        matrix = new Matrix();
    }

    public static float computeAngle(float[] vector) {
        // atan2 with vector[1] as y and vector[0] as x gives degrees from -180 to 180; {0, 1}
        // yields 90.
        return (float) Math.toDegrees(Math.atan2(vector[1], vector[0]));
    }

    public abstract void draw(Canvas canvas, Rect rect, float fraction, boolean startFlag, boolean endFlag);

    public abstract void drawArc(Canvas canvas, Paint paint, float start, float end, int color, int startSize, int endSize);

    public abstract void drawLabel(int color, int alpha, Canvas canvas, Paint paint);

    public abstract void drawSegment(Canvas canvas, Paint paint, PathSegment segment, int color);

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract void reset();
}
