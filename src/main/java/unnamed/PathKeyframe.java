/*
 * A point keyframe that also keeps the Path a moving point follows from its start value to its end
 * value. The constructor copies values, frames, interpolator and progress bounds from the source
 * keyframe and keeps the source for its tangents, then builds the path. updatePath draws a cubic
 * curve when the source has usable tangents and a straight line otherwise.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class PathKeyframe extends Keyframe {
    public Path path;
    public final Keyframe source;

    public PathKeyframe(Composition composition, Keyframe keyframe) {
        super(composition, (PointF) keyframe.startValue, (PointF) keyframe.endValue, keyframe.startFrame, keyframe.endFrame, keyframe.interpolator, keyframe.startProgress, keyframe.endProgress);
        this.source = keyframe;
        updatePath();
    }

    public final void updatePath() {
        boolean z;
        // path is replaced only when both values are set and differ. Otherwise it keeps its old
        // value, which is null right after construction.
        Object obj = this.endValue;
        Object obj2 = this.startValue;
        if (obj != null && obj2 != null) {
            PointF pointF = (PointF) obj2;
            PointF pointF2 = (PointF) obj;
            z = pointF.equals(pointF2.x, pointF2.y);
        } else {
            z = false;
        }
        if (obj2 != null) {
            Object obj3 = this.endValue;
            if (obj3 != null && !z) {
                PointF pointF3 = (PointF) obj2;
                PointF pointF4 = (PointF) obj3;
                Keyframe keyframe = this.source;
                PointF pointF5 = keyframe.outTangent;
                PointF pointF6 = keyframe.inTangent;
                Matrix matrix = MatrixCache.IDENTITY;
                Path path2 = new Path();
                path2.moveTo(pointF3.x, pointF3.y);
                // a curve only when both tangents are set and not both zero, otherwise a straight line
                if (pointF5 != null && pointF6 != null && (pointF5.length() != 0.0f || pointF6.length() != 0.0f)) {
                    // Tangents are offsets: the first control point is start plus outTangent and
                    // the second is end plus inTangent. Example: start (0,0), end (10,0), out
                    // (3,5), in (−3,5) gives controls (3,5) and (7,5).
                    float f = pointF3.x;
                    float f2 = pointF5.x;
                    float f3 = pointF3.y;
                    float f4 = pointF5.y;
                    float f5 = pointF6.x;
                    float f6 = pointF6.y;
                    path2.cubicTo(f + f2, f3 + f4, pointF4.x + f5, pointF4.y + f6, pointF4.x, pointF4.y);
                } else {
                    path2.lineTo(pointF4.x, pointF4.y);
                }
                this.path = path2;
            }
        }
    }
}
