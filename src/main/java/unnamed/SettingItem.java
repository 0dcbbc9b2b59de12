package unnamed;

import android.os.Bundle;

/**
 * Base for an entry identified by a key, with an optional description.
 * {@link #keyOrIndex} falls back to the given index when the key is empty.
 */
public abstract class SettingItem {
    public final String key;
    public String description;
    public boolean enabled;

    public SettingItem(String key) {
        this.key = key;
    }

    public final String keyOrIndex(int index) {
        return this.key.length() == 0 ? String.valueOf(index) : this.key;
    }

    public abstract void onChanged(int index, Bundle bundle);

    public abstract boolean isSelectable();
}
