package unnamed;

import com.jaltelin.bluetooth_codec_converter.R;

/**
 * One row of the settings list: a category header, or a preference row with a title, an optional
 * summary and, for a switch row, the boolean setting it shows and writes. The key names the row
 * for the click callback.
 */
public class ListItem {
    public final String key;
    public final boolean category;
    public final CharSequence title;
    public CharSequence summary;
    /** The setting a switch row reads at bind and writes on click; null for other rows. */
    public PreferenceEntry<Boolean> toggle;
    /** For a gated switch row: asked with the requested value, answers whether it may be stored. */
    public ConfigFunction guard;
    /** For a gated switch row: runs with the value once it is stored. */
    public ConfigFunction onChange;

    public ListItem(String key, boolean category, CharSequence title) {
        this.key = key;
        this.category = category;
        this.title = title;
    }

    /** View types are ids, so CardItemDecoration can tell category headers from rows. */
    public final int getViewType() {
        return this.category ? R.id.pref_category : R.id.pref_info;
    }
}
