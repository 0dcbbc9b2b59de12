package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * One soft blob of {@code AuroraView}: its centre and radii as fractions of the view's size, its
 * phase offset on the drift path, and a paint that fades its colour (at the given alpha) from the
 * centre of the unit circle to transparent at its edge.
 */
public final class AuroraBlob {
    public final float xFraction;
    public final float yFraction;
    public final float widthFraction;
    public final float heightFraction;
    public final float offset;
    public final Paint paint;

    public AuroraBlob(float xFraction, float yFraction, float widthFraction, float heightFraction,
            float offset, int color, int alpha) {
        this.xFraction = xFraction;
        this.yFraction = yFraction;
        this.widthFraction = widthFraction;
        this.heightFraction = heightFraction;
        this.offset = offset;
        int center = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The view draws a circle of radius 1 scaled to the blob's size, so the gradient spans 1.
        p.setShader(new RadialGradient(0f, 0f, 1f, center, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        this.paint = p;
    }
}
