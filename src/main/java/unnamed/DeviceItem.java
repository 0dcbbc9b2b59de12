package unnamed;

/**
 * One bonded headset in the switch-device sheet: its address and shown name, its type icon,
 * whether it is the active device (selected) and whether it is the saved default.
 */
public final class DeviceItem {
    public final String address;
    public final String name;
    public final int iconRes;
    public final boolean selected;
    public final boolean isDefault;

    public DeviceItem(String address, String name, int iconRes, boolean selected, boolean isDefault) {
        this.address = address;
        this.name = name;
        this.iconRes = iconRes;
        this.selected = selected;
        this.isDefault = isDefault;
    }
}
