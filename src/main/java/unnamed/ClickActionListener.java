/*
 * Runs one of several click actions, chosen by a kind byte, and reads what each action needs from
 * four untyped slots fixed at construction. Kind 0 makes sure the equalizer service is running and
 * then launches a device sync in the scope of the fragment's view lifecycle. Kind 1 switches a
 * headphone entry in the codec list between expanded and collapsed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData;
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;

import java.util.Set;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The cast types of owner, item, state and extra depend on it,
     * so a mismatched combination fails with ClassCastException when the view is clicked.
     */
    public final byte kind;
    public final Object owner;
    public final Object item;
    public final Object state;
    public final Object extra;

    public ClickActionListener(Object owner, Object item, Object state, Object extra, byte kind) {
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
        // Kind 0 starts a device sync, kind 1 toggles a headphone's phone list; the others (a
        // phone's version list), which no running file of the app creates, are in
        // ClickActionListenerUnbuilt.
        switch (kind) {
            case 0:
                Context context = (Context) owner;
                BluetoothFragment bluetoothFragment = (BluetoothFragment) item;
                EqualizerController equalizerController = (EqualizerController) extra;
                // The service is started in the foreground only when it is not already running,
                // and always before the sync coroutine is launched.
                if (!AppUtils.isServiceRunning(context, EqualizerService.class)) {
                    AppServices.startForegroundServiceSafely(context, EqualizerService.class);
                }
                // getViewLifecycleOwner throws if the fragment has no view at the moment of the
                // click.
                CoroutineLauncher.launch(LifecycleScopes.get(bluetoothFragment.getViewLifecycleOwner()), null, null,
                        new DeviceSyncCoroutine(state, equalizerController, null, (byte) 1), 3);
                return;
            case 1:
                CodecViewHolder popupController = (CodecViewHolder) owner;
                HeadphoneCodecData headphoneCodecData = (HeadphoneCodecData) item;
                CodecAdapter popupState = (CodecAdapter) state;
                HeadphoneItemBinding headphoneBinding = (HeadphoneItemBinding) extra;
                LinearLayout linearLayout = (LinearLayout) headphoneBinding.phoneDetailsContainer;
                String id = headphoneCodecData.getId();
                // Toggles the headphone id in the controller's adapter set: an id that is present
                // is removed, and an absent one is added.
                Set expandedIds = popupController.adapter.expandedIds;
                if (expandedIds.contains(id)) {
                    expandedIds.remove(id);
                } else {
                    expandedIds.add(id);
                }
                // Membership is read back from the set of state; when state is that same adapter,
                // this is the value just toggled. Example: an absent id gets added, so contains is
                // true, the container becomes VISIBLE (0) with the hide label and up arrow, and
                // the phones are bound; otherwise it becomes GONE (8).
                boolean contains = popupState.expandedIds.contains(headphoneCodecData.getId());
                int visibility;
                if (contains) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                linearLayout.setVisibility(visibility);
                TextView textView = (TextView) headphoneBinding.showPhones;
                textView.setText(contains ? R.string.codec_database_hide_phones : R.string.codec_database_show_phones);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, contains ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down, 0);
                // Phone rows are bound only when the entry expands; collapsing only hides the
                // container.
                if (contains) {
                    popupController.bindPhones(linearLayout, headphoneCodecData);
                    return;
                }
                return;
        }
    }
}
