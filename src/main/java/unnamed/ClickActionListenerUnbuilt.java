/*
 * Handles a tap on a phone row's versions toggle in the codec database list. The tap flips the
 * phone's id in the controller's set of expanded ids, then reads expansion from the row's
 * PhoneListState. From that it shows or hides the versions container, sets the toggle's text and
 * arrow, and fills the container with the phone's codecs by version when open.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.PhoneCodecData;

import java.util.Set;

/**
 * ClickActionListener's kind 2 (the codec database's phone list), moved here
 * verbatim: nothing in the app creates them as they read them. One listener serves three click actions. kind picks the branch and fixes the runtime types of
 * owner, item, state and extra; a mismatch throws ClassCastException at the cast.
 */
final class ClickActionListenerUnbuilt implements View.OnClickListener {
    public final byte kind;
    public final Object owner;
    public final Object item;
    public final Object state;
    public final Object extra;

    public ClickActionListenerUnbuilt(Object owner, Object item, Object state, Object extra, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.state = state;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object item = this.item;
        Object owner = this.owner;
        Object extra = this.extra;
        Object state = this.state;
        // With only a default branch, every kind value runs the phone-list handler.
        switch (kind) {
            default:
                PhoneListController phoneListController = (PhoneListController) owner;
                PhoneCodecData phoneCodecData = (PhoneCodecData) item;
                PhoneListState phoneListState = (PhoneListState) state;
                PhoneItemBinding phoneBinding = (PhoneItemBinding) extra;
                LinearLayout linearLayout2 = (LinearLayout) phoneBinding.versionsContainer;
                String id2 = phoneCodecData.getId();
                // Toggling membership: a present id is removed and an absent one added, so two
                // taps on the same row return it to its starting set.
                Set expandedIds2 = phoneListController.expandedState.expandedIds;
                if (expandedIds2.contains(id2)) {
                    expandedIds2.remove(id2);
                } else {
                    expandedIds2.add(id2);
                }
                // Expansion is read from the state's own expandedIds after the toggle, not from
                // the controller's set just changed.
                boolean contains2 = phoneListState.expandedIds.contains(phoneCodecData.getId());
                int visibility2;
                if (contains2) {
                    // 0 is View.VISIBLE and 8 is View.GONE.
                    visibility2 = 0;
                } else {
                    visibility2 = 8;
                }
                linearLayout2.setVisibility(visibility2);
                TextView textView2 = (TextView) phoneBinding.versionsToggle;
                textView2.setText(contains2 ? R.string.codec_database_hide_versions : R.string.codec_database_show_versions);
                textView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, contains2 ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down, 0);
                // Only an expanded row fills the container. A collapsed row keeps its views but is
                // hidden.
                if (contains2) {
                    phoneListController.showVersions(linearLayout2, phoneCodecData.getCodecsByVersion());
                    return;
                }
                return;
        }
    }
}
