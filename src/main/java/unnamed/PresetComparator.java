package unnamed;

import java.util.Comparator;

/**
 * Orders the equalizer widget's preset rows. Kind 2 puts the factory's starred preset first; kind 3
 * keeps the order of the comparator it wraps and sorts equal rows by name.
 */
public final class PresetComparator implements Comparator<DevicePreset> {
    private final Object owner;
    private final byte kind;

    public PresetComparator(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int compare(DevicePreset first, DevicePreset second) {
        if (kind == 2) {
            String starred = ((EqualizerPresetsRemoteViewsFactory) owner).starredPresetId;
            return Boolean.compare(!ObjectsUtil.areEqual(first.id, starred), !ObjectsUtil.areEqual(second.id, starred));
        }
        @SuppressWarnings("unchecked")
        int order = ((Comparator<DevicePreset>) owner).compare(first, second);
        return order != 0 ? order : first.name.compareToIgnoreCase(second.name);
    }
}
