package unnamed;

/**
 * A category header of the settings list; PreferenceCategoryViewHolder shows its title (an empty
 * one collapses into a small gap).
 */
public final class CategoryItem extends ListItem {
    /** The header's text as the holder sets it (the same text as ListItem's title). */
    public final TextSource title;

    public CategoryItem(String key, CharSequence title) {
        super(key, true, title);
        this.title = new TextSource(title);
    }
}
