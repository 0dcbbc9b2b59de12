/*
 * Draws an edge path whose size is the product of its two float arguments.
 */
package unnamed;

public final class CircularPathInterpolator extends EdgeTreatment {
    @Override
    public final void buildPath(ShapePath shapePath, float f, float f2) {
        float f3 = f2 * f;
        shapePath.reset(0.0f, f3, 180.0f, 90.0f);
        double d = f3;
        double sin = Math.sin(Math.toRadians(90.0d));
        double sin2 = Math.sin(Math.toRadians(0.0d));
        // With sin 90° = 1 and sin 0° = 0 the line ends at (f3, 0); for example f = 10 and f2 =
        // 0.5 give (5, 0).
        float f4 = (float) (sin * d);
        float f5 = (float) (d * sin2);
        shapePath.lineTo(f4, f5);
    }
}
