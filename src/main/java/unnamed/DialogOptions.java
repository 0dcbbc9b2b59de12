package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * An InputSheet input that picks one of several options (items), under its description as label.
 * Without items it is a plain text row showing the description. The picked index is saved under its
 * key; when the input is enabled (required), the sheet saves only once an option is picked.
 */
public final class DialogOptions extends SettingItem {
    public ArrayList items;
    public Integer selectedIndex;

    public DialogOptions(String key) {
        super(key);
    }

    public final void setSelectedIndex(int index) {
        // indexOf gives -1 for a value that is not among the options, which leaves nothing picked.
        this.selectedIndex = index >= 0 ? index : null;
    }

    @Override
    public final void onChanged(int index, Bundle bundle) {
        if (selectedIndex != null) {
            bundle.putInt(keyOrIndex(index), selectedIndex);
        }
    }

    @Override
    public final boolean isSelectable() {
        return items == null || items.isEmpty() || selectedIndex != null;
    }
}
