/*
 * A setting item that writes its boolean flag into a Bundle under keyOrIndex(index) and is
 * selectable only while that flag is true.
 */
package unnamed;

import android.os.Bundle;

public final class BooleanBundleSetting extends SettingItem {

    public String key2;
    public boolean flag;

    public BooleanBundleSetting(String key) {
        super(key);
    }

    @Override
    public final void onChanged(int index, Bundle bundle) {
        bundle.putBoolean(keyOrIndex(index), flag);
    }

    @Override
    public final boolean isSelectable() {
        return flag;
    }
}
