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
    public final byte type;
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
        // Kind 1 (home profile tile) runs here; the others are in ClickHandlerUnbuilt: those no
        // running file of the app creates, and kind 2 (codec database chip) until its screen,
        // CodecDatabaseFragment, comes in.
        switch (type) {
            case 1:
                BluetoothFragment bluetoothFragment = (BluetoothFragment) first;
                ProfileCodecSettings deviceCodecEntry = (ProfileCodecSettings) second;
                // The tapped profile tile applies its codec settings, then its saved volume.
                bluetoothFragment.getViewModel().controller.changeProfileChecked(deviceCodecEntry);
                BluetoothViewModel viewModel = bluetoothFragment.getViewModel();
                Integer num = deviceCodecEntry.volume;
                viewModel.controller.getClass();
                if (num != null) {
                    ((AudioManager) bluetoothFragment.requireContext().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, num, 0);
                }
                return;
            case 2:
                Callback2 callback2 = (Callback2) first;
                CodecDatabaseFragment codecDatabaseFragment = (CodecDatabaseFragment) second;
                callback2.invoke();
                codecDatabaseFragment.updateChipSelection((Set) codecDatabaseFragment.getViewModel().selectedCodecs.state.getValue(), (Boolean) codecDatabaseFragment.getViewModel().testedOnly.state.getValue());
                return;
        }
    }
}
