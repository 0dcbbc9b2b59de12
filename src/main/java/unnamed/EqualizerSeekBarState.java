/*
 * Mutable holder for a seek bar's drag and lock flags, its value range and its two side
 * containers.
 */
package unnamed;

import android.view.ViewGroup;

public final class EqualizerSeekBarState {
    public boolean dragging;
    public boolean locked;
    public int maxValue;
    public int minValue;
    public ViewGroup leftContainer;
    public ViewGroup rightContainer;
}
