package unnamed;

import android.content.Context;
import android.view.View;

import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;

/**
 * One listener serves three click actions. kind picks the branch and fixes the runtime types of
 * owner, item, state and extra; a mismatch throws ClassCastException at the cast.
 */
public final class ClickActionListener implements View.OnClickListener {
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
        // Kind 0 starts a device sync; kind 1 (a headphone's phone list) and the others (a phone's
        // version list), which no running file of the app creates, are in ClickActionListenerUnbuilt.
        switch (kind) {
            case 0:
                Context context = (Context) owner;
                BluetoothFragment bluetoothFragment = (BluetoothFragment) item;
                EqualizerController equalizerController = (EqualizerController) extra;
                // The service is started only if it is not running, and always before the
                // coroutine is launched in the fragment's lifecycle scope.
                if (!AppUtils.isServiceRunning(context, EqualizerService.class)) {
                    AppServices.startForegroundServiceSafely(context, EqualizerService.class);
                }
                CoroutineLauncher.launch(LifecycleScopes.get(bluetoothFragment.getViewLifecycleOwner()), null, null,
                        new DeviceSyncCoroutine(state, equalizerController, null, (byte) 1), 3);
                return;
        }
    }
}
