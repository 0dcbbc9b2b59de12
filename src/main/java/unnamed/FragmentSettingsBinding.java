/*
 * Holds five views of the settings layout in public final fields set once by the constructor. It
 * does not implement ViewBinding, so callers read the root field directly.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of fragment_settings that SettingsFragment looks up by id (a view binding built by
 * hand).
 */
public final class FragmentSettingsBinding {
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final RecyclerView rvSettings;
    public final LinearLayout settingsHeader;
    public final MaterialToolbar toolbar;

    /**
     * Both root and settingsHeader are LinearLayouts, so swapping them compiles silently and binds
     * the wrong view.
     */
    public FragmentSettingsBinding(LinearLayout root, AppBarLayout appBar, RecyclerView rvSettings, LinearLayout settingsHeader, MaterialToolbar toolbar, byte kind) {
        this.root = root;
        this.appBar = appBar;
        this.rvSettings = rvSettings;
        this.settingsHeader = settingsHeader;
        this.toolbar = toolbar;
    }
}
