/*
 * Keyframe interpolator whose kind byte picks the value type: 0 blends gradients, 1 blends points
 * and 2 blends scale pairs. The constructor makes one mutable state object per instance. f, or g
 * for points with separate x and y progress, writes the result into that object and returns it, so
 * each call overwrites the value returned by the previous one. Kinds 1 and 2 first let a non-null
 * value callback supply the value.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public final class KeyframeEvaluator extends hx1 {
    public final byte kind;
    public final Object state;

    public KeyframeEvaluator(List list, byte kind) {
        super(list);
        this.kind = kind;
        switch (kind) {
            case 1:
                this.state = new PointF();
                return;
            case 2:
                this.state = new a83();
                return;
            default:
                // Size the shared gradient to the longest gradient among the keyframes
                int maxLength = 0;
                // Example: keyframes with gradients of 3 and 5 stops give shared arrays of 5. Null
                // gradients are skipped, and with none at all the arrays are empty.
                for (int index = 0; index < list.size(); index++) {
                    xh1 keyframeGradient = (xh1) ((gx1) list.get(index)).b;
                    if (keyframeGradient != null) {
                        maxLength = Math.max(maxLength, keyframeGradient.b.length);
                    }
                }
                this.state = new xh1(new float[maxLength], new int[maxLength]);
                return;
        }
    }

    @Override
    public final Object f(gx1 keyframe, float f) {
        switch (this.kind) {
            case 0:
                xh1 gradient = (xh1) this.state;
                xh1 startGradient = (xh1) keyframe.b;
                xh1 endGradient = (xh1) keyframe.c;
                int[] colors = gradient.b;
                float[] positions = gradient.a;
                // Equal gradients, or progress at or outside 0 and 1, copy an end gradient through
                // xh1.a without blending.
                if (startGradient.equals(endGradient)) {
                    gradient.a(startGradient);
                    return gradient;
                }
                if (f <= 0.0f) {
                    gradient.a(startGradient);
                    return gradient;
                }
                if (f >= 1.0f) {
                    gradient.a(endGradient);
                    return gradient;
                }
                int[] startColors = startGradient.b;
                // Blending needs matching stop counts. On a mismatch, both lengths go into the
                // message passed to hb3.l and null is returned.
                if (startColors.length != endGradient.b.length) {
                    StringBuilder sb = new StringBuilder("Cannot interpolate between gradients. Lengths vary (");
                    sb.append(startColors.length);
                    sb.append("");
                    hb3.l(ti3.h(endGradient.b.length, ")", sb));
                    return null;
                }
                // Each stop's position goes through mc2.f and its colour through ve5.m, both with
                // the same progress f.
                for (int i = 0; i < startColors.length; i++) {
                    positions[i] = mc2.f(startGradient.a[i], endGradient.a[i], f);
                    colors[i] = ve5.m(startColors[i], f, endGradient.b[i]);
                }
                // Pad the remaining stops with the last interpolated stop
                for (int length = startColors.length; length < positions.length; length++) {
                    // Example: 3 blended stops in a 5-stop shared gradient copy stop 2 into slots
                    // 3 and 4, so no values from an earlier call stay in the tail.
                    positions[length] = positions[startColors.length - 1];
                    colors[length] = colors[startColors.length - 1];
                }
                return gradient;

            case 1:
                // One progress value serves as both the x and the y progress.
                return interpolatePoint(keyframe, f, f, f);

            default:
                a83 scale = (a83) this.state;
                Object startValue = keyframe.b;
                // Both keyframe ends must be present; a missing one is reported through Errors.h
                // and yields null.
                if (startValue == null || keyframe.c == null) {
                    Errors.h("Missing values for keyframe.");
                    return null;
                }
                a83 startScale = (a83) startValue;
                a83 endScale = (a83) keyframe.c;
                vx0 valueCallback = this.e;
                if (valueCallback != null) {
                    // A non-null callback result is returned as is, and the shared scale is left
                    // untouched.
                    a83 callbackScale = (a83) valueCallback.B(keyframe.g, keyframe.h, startScale, endScale, f, d(), this.d);
                    if (callbackScale != null) {
                        return callbackScale;
                    }
                }
                // Each axis is blended on its own with mc2.f, and the result is stored in the
                // shared a83.
                float scaleX = mc2.f(startScale.a, endScale.a, f);
                float scaleY = mc2.f(startScale.b, endScale.b, f);
                scale.a = scaleX;
                scale.b = scaleY;
                return scale;
        }
    }

    @Override
    public final Object g(gx1 keyframe, float f, float f2, float f3) {
        switch (this.kind) {
            case 1:
                // Points use separate x and y progress here; other kinds ignore f2 and f3 and
                // defer to the superclass.
                return interpolatePoint(keyframe, f, f2, f3);
            default:
            return super.g(keyframe, f, f2, f3);
        }
    }

    /**
     * Blends a PointF keyframe into the shared point, taking x progress from f2 and y progress
     * from f3, while the value callback still receives f.
     */
    public final PointF interpolatePoint(gx1 keyframe, float f, float f2, float f3) {
        PointF point = (PointF) this.state;
        Object startValue = keyframe.b;
        if (startValue == null || keyframe.c == null) {
            Errors.h("Missing values for keyframe.");
            return null;
        }
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) keyframe.c;
        vx0 valueCallback = this.e;
        if (valueCallback != null) {
            PointF callbackPoint = (PointF) valueCallback.B(keyframe.g, keyframe.h, startPoint, endPoint, f, d(), this.d);
            if (callbackPoint != null) {
                return callbackPoint;
            }
        }
        float startX = startPoint.x;
        float x = ti3.d(endPoint.x, startX, f2, startX);
        float startY = startPoint.y;
        point.set(x, ti3.d(endPoint.y, startY, f3, startY));
        return point;
    }
}
