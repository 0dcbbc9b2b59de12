package unnamed;

import java.util.ArrayList;

/**
 * Collects the settings screen's rows (ScreenSetup fills items) together with the saved path and
 * the click callback the screen's adapter gets. The first commit's Tink builder under this name
 * stands in SettingsBuilderLibrary.
 */
public final class SettingsBuilder {
    public final ArrayList items = new ArrayList<>();
    public SavedScreenState savedState;
    public PreferenceCallback callback;

    public SettingsBuilder(byte kind) {
    }

    public final ListItem category(String key, CharSequence title) {
        CategoryItem item = new CategoryItem(key, title);
        items.add(item);
        return item;
    }

    public final ListItem action(String key, CharSequence title, CharSequence summary) {
        ListItem item = new ListItem(key, false, title);
        item.summary = summary;
        items.add(item);
        return item;
    }

    public final ListItem toggle(String key, CharSequence title, PreferenceEntry<Boolean> entry) {
        ListItem item = new ListItem(key, false, title);
        item.toggle = entry;
        items.add(item);
        return item;
    }
}
