package unnamed;

import java.util.ArrayList;

/**
 * A settings row that opens a nested screen of its own items.
 */
public final class ScrollableItem extends ListItem {
    public final ArrayList children;

    public ScrollableItem(String key, CharSequence title, ArrayList children) {
        super(key, false, title);
        this.children = children;
    }
}
