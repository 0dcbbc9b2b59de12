/*
 * Routes view clicks by a kind byte and two untyped payloads. A PremiumFragment first payload is
 * checked before the kind, so there 2 goes back and every other value launches a purchase.
 * Otherwise each case casts first and second to the types it expects. A mismatched payload throws
 * ClassCastException, and an unmatched kind does nothing.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData;
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;
import com.jaltelin.bluetooth_codec_converter.ui.premium.PremiumFragment;
import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment;

import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Its meaning depends on the payload: with a PremiumFragment, 2 means back, while otherwise 2
     * handles a codec chip.
     */
    public final byte type;
    /**
     * Holds a fragment, a callback or a view holder, by kind; second holds profile settings, a
     * fragment or the prefix list, or null for premium.
     */
    public final Object first;
    public final Object second;

    public ClickHandler(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /** The premium screen's buttons: 0 buy, 1 the price block (buys too), 2 back. */
    public ClickHandler(PremiumFragment fragment, byte type) {
        this(fragment, null, type);
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        Object second = this.second;
        Object first = this.first;
        if (first instanceof PremiumFragment) {
            PremiumFragment premiumFragment = (PremiumFragment) first;
            if (type == 2) {
                NavHostFragment.findNavController(premiumFragment).popBackStack();
            } else {
                premiumFragment.launchPurchase();
            }
            return;
        }
        // Kinds 1 (home profile tile), 2 (codec database chip) and 9 (a codec database row's OUI
        // prefixes) run here; the others, which no running file of the app creates, are in
        // ClickHandlerUnbuilt.
        switch (type) {
            case 1:
                BluetoothFragment bluetoothFragment = (BluetoothFragment) first;
                ProfileCodecSettings deviceCodecEntry = (ProfileCodecSettings) second;
                // The tapped profile tile applies its codec settings, then its saved volume.
                bluetoothFragment.getViewModel().controller.changeProfileChecked(deviceCodecEntry);
                BluetoothViewModel viewModel = bluetoothFragment.getViewModel();
                Integer num = deviceCodecEntry.volume;
                viewModel.controller.getClass();
                // A null volume leaves the music volume unchanged, and flags 0 set it without
                // showing the system volume UI.
                if (num != null) {
                    ((AudioManager) bluetoothFragment.requireContext().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, num, 0);
                }
                return;
            case 2:
                Callback2 callback2 = (Callback2) first;
                CodecDatabaseFragment codecDatabaseFragment = (CodecDatabaseFragment) second;
                // The callback runs before the chips are redrawn from the view model's selected
                // codecs and tested-only flag.
                callback2.invoke();
                codecDatabaseFragment.updateChipSelection((Set) codecDatabaseFragment.getViewModel().selectedCodecs.state.getValue(), (Boolean) codecDatabaseFragment.getViewModel().testedOnly.state.getValue());
                return;
            case 9:
                CodecViewHolder popupController = (CodecViewHolder) first;
                ArrayList arrayList = (ArrayList) second;
                view.getClass();
                // Runs while popupWindow and dismissRunnable still refer to the earlier popup,
                // before both are replaced below.
                popupController.dismissPopup();
                Context context = popupController.adapter.context;
                View inflate = LayoutInflater.from(context).inflate(R.layout.popup_codec_details, null);
                TextView textView = (TextView) inflate.findViewById(R.id.tv_popup_codec_name);
                TextView textView2 = (TextView) inflate.findViewById(R.id.tv_popup_codec_details);
                textView.setText(context.getString(R.string.codec_database_oui_prefixes));
                textView2.setText(CollectionUtils2.joinToString(arrayList, "\n", null, null, null, 62));
                // -2 is WRAP_CONTENT for width and height, and focusable true lets the popup take
                // touch and key input.
                PopupWindow popupWindow = new PopupWindow(inflate, -2, -2, true);
                popupWindow.setElevation(8.0f);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setOutsideTouchable(true);
                popupController.popupWindow = popupWindow;
                // Unspecified specs give the content's natural size, which the offsets below need
                // before the popup is laid out.
                inflate.measure(0, 0);
                // Centered horizontally, shown above the anchor view
                popupWindow.showAsDropDown(view, (view.getWidth() - inflate.getMeasuredWidth()) / 2, -(view.getHeight() + inflate.getMeasuredHeight() + 8), 8388659);
                PopupDismisser popupDismisser = new PopupDismisser(popupWindow, popupController, (byte) 0);
                popupController.dismissRunnable = popupDismisser;
                // Kept in dismissRunnable so the holder can reach the same runnable, which the
                // anchor view runs 5000 ms later.
                view.postDelayed(popupDismisser, 5000L);
                return;
        }
    }
}
