package unnamed;

import java.util.List;

/** What the home screen's equalizer card shows: status line, on/off, active settings, presets. */
public final class EqualizerCardState {
    public final boolean visible;
    public final boolean enabled;
    public final DeviceEqualizerSettings settings;
    public final List presets;

    public EqualizerCardState(boolean visible, boolean enabled, DeviceEqualizerSettings settings, List presets) {
        this.visible = visible;
        this.enabled = enabled;
        this.settings = settings;
        this.presets = presets;
    }
}
