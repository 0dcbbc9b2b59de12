package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment;

/**
 * Names the codec database screen's tabs as the mediator creates them (kind 4): position 0 phones,
 * 1 headphones. updateTabTitles adds the counts later.
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final CodecDatabaseFragment fragment;
    public final byte kind;

    public TabConfigurator(CodecDatabaseFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(fragment.getString(position == 0
                ? R.string.codec_database_tab_phones : R.string.codec_database_tab_headphones));
    }
}
