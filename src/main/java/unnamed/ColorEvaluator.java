/*
 * Interpolates between two packed ARGB integers for Android animation. Each channel is unpacked to
 * the range 0..1, red, green and blue are raised to the power 2.2, all four are mixed by
 * BuilderUtils.interpolate with the given fraction, and the results are packed back into one int.
 */
package unnamed;

import android.animation.TypeEvaluator;

public abstract class ColorEvaluator implements TypeEvaluator {
    // Blends the channels in linear space: gamma 2.2 is removed before and reapplied after mixing.
    public static Integer interpolateColor(float fraction, Integer colorStart, Integer colorEnd) {
        float startA = ((colorStart >> 24) & 0xff) / 255f;
        float startR = (float) Math.pow(((colorStart >> 16) & 0xff) / 255f, 2.2);
        float startG = (float) Math.pow(((colorStart >>  8) & 0xff) / 255f, 2.2);
        float startB = (float) Math.pow(((colorStart      ) & 0xff) / 255f, 2.2);

        float endA = ((colorEnd >> 24) & 0xff) / 255f;
        float endR = (float) Math.pow(((colorEnd >> 16) & 0xff) / 255f, 2.2);
        float endG = (float) Math.pow(((colorEnd >>  8) & 0xff) / 255f, 2.2);
        float endB = (float) Math.pow(((colorEnd      ) & 0xff) / 255f, 2.2);

        // Alpha is mixed without any power step, because it was unpacked without Math.pow.
        float a = BuilderUtils.interpolate(endA, startA, fraction, startA);
        float r = BuilderUtils.interpolate(endR, startR, fraction, startR);
        float g = BuilderUtils.interpolate(endG, startG, fraction, startG);
        float b = BuilderUtils.interpolate(endB, startB, fraction, startB);

        // 0.4545… is 1/2.2, which undoes the earlier power. Scaling by 255 then returns each
        // channel to the byte range before rounding.
        float outR = (float) Math.pow(r, 0.45454545454545453) * 255.0F;
        float outG = (float) Math.pow(g, 0.45454545454545453) * 255.0F;
        float outB = (float) Math.pow(b, 0.45454545454545453) * 255.0F;

        // Each rounded channel is shifted back to its ARGB byte position and ORed in. An alpha of
        // 1.0 gives 255 << 24, which makes the int negative, as is usual for opaque packed colors.
        return (Math.round(a * 255f) << 24)
                | (Math.round(outR) << 16)
                | (Math.round(outG) << 8)
                | Math.round(outB);
    }
}
