/*
 * Wraps a platform WindowInsets with its root insets and exposes display-cutout data. getCutout
 * converts the platform cutout into a CutoutInfo, and consumeCutout builds a new LayoutCalculator
 * from insets whose cutout has been consumed.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

/**
 * Cutout.
 */
public class CutoutWindowInsets extends ConsumingInsetsImpl {

    public CutoutWindowInsets(LayoutCalculator rootWindowInsets, WindowInsets windowInsets) {
        super(rootWindowInsets, windowInsets);
    }

    @Override
    public LayoutCalculator consumeCutout() {
        return LayoutCalculator.of(this.insets.consumeDisplayCutout(), null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CutoutWindowInsets)) return false;
        CutoutWindowInsets that = (CutoutWindowInsets) o;
        return Objects.equals(this.insets, that.insets) && Objects.equals(this.rootInsets, that.rootInsets)
                && BaseInsetsImpl.extraStateEquals(this.extraState, that.extraState);
    }

    @Override
    public CutoutInfo getCutout() {
        DisplayCutout cutout = this.insets.getDisplayCutout();
        // A window without a display cutout gives null rather than an empty CutoutInfo.
        return cutout == null ? null : new CutoutInfo(cutout);
    }

    @Override
    public int hashCode() {
        // Only the wrapped insets are hashed, and equals also requires equal insets, so objects
        // that are equal always get the same hash.
        return this.insets.hashCode();
    }
}
