/*
 * Converts the setup page's chip padding from dp to whole pixels on each call, reading the
 * fragment's current display metrics so the value follows the screen's density.
 */
package unnamed;

import android.util.TypedValue;

import kotlin.jvm.functions.Function0;

/** The setup page's chip padding in pixels: kind 0 horizontal (12dp), kind 1 vertical (6dp). */
public final class ChipPaddingProvider implements Function0<Integer> {
    public final OnboardingSetupFragment fragment;
    public final int kind;

    public ChipPaddingProvider(OnboardingSetupFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Integer invoke() {
        // Any kind other than 0 takes the 6dp branch. At density 2.625, 12dp gives 31.5, which
        // Math.round turns into 32 px.
        float dp = kind == 0 ? 12f : 6f;
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                fragment.getResources().getDisplayMetrics()));
    }
}
