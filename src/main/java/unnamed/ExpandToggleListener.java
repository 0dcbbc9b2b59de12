package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Toggles one expandable card of the home screen, keeps its state in the settings and turns its
 * arrow. Kind 0 is the more-info card, kind 1 the codec options card.
 */
public final class ExpandToggleListener implements View.OnClickListener {
    public final ExpandableLayout layout;
    public final BluetoothFragment fragment;
    public final ImageView arrow;
    public final byte kind;

    public ExpandToggleListener(ExpandableLayout layout, BluetoothFragment fragment, ImageView arrow, byte kind) {
        this.layout = layout;
        this.fragment = fragment;
        this.arrow = arrow;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        boolean expand = !layout.isExpanded();
        layout.setExpanded(expand, true);
        PreferenceEntry<Boolean> setting = kind == 0
                ? AppPreferences.instance.getMoreInfoExpanded()
                : AppPreferences.instance.getCodecOptionsExpanded();
        setting.setValue(expand);
        arrow.setImageResource(expand ? R.drawable.ic_arrow_up_filled : R.drawable.ic_arrow_down_filled);
    }
}
