/*
 * Category header entry in a preference list: stores its parent group, manager and title, reports
 * R.id.pref_category as its layout id, and has neither a primary nor a secondary result provider.
 */
package unnamed;

import com.jaltelin.bluetooth_codec_converter.R;

public final class PreferenceCategoryItem implements TitledItem, OptionalProfiles, ManagedItem {
    public static final TypeKey TYPE = new TypeKey(1);
    public CacheFlow parent;
    public ResultLoader manager;

    public TitleText title;

    public PreferenceCategoryItem() {
        // Starts as EmptyTitle.INSTANCE so getTitle returns a non-null title before setTitle is
        // called.
        this.title = EmptyTitle.INSTANCE;
    }

    @Override
    public final void setParent(CacheFlow preferenceGroup) {
        this.parent = preferenceGroup;
    }

    @Override
    public final CacheFlow getParent() {
        return this.parent;
    }

    @Override
    public final int getLayoutId() {
        return R.id.pref_category;
    }

    @Override
    public final ResultProvider getPrimary() {
        return null;
    }

    @Override
    public final ItemManager getManager() {
        return this.manager;
    }

    @Override
    public final TitleText getTitle() {
        return this.title;
    }

    @Override
    public final ResultProvider getSecondary() {
        return null;
    }

    @Override
    public final void setManager(ResultLoader loader) {
        this.manager = loader;
    }

    /**
     * Accepts only a StringTitle, though the field and getTitle use the wider TitleText type.
     */
    public final void setTitle(StringTitle newTitle) {
        this.title = newTitle;
    }
}
