/*
 * A Function0 whose invoke runs an action chosen by mode, using three untyped constructor
 * arguments. In mode 2 the arguments are an ExternalRequestReceiver, a Context and a requested
 * profile name. With no connected Bluetooth device it only logs and shows a toast. Otherwise it
 * finds the first saved profile whose name matches, applies it through the receiver's Bluetooth
 * repository and sets the music stream volume when the profile has one. Every mode returns Unit.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.receiver.ExternalRequestReceiver;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.StateFlow;

public final class DeviceActionTask implements Function0<Object> {
    // Selects which action invoke() runs
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final Object invoke() {
        ScreenKey connectDevice = ScreenKey.CONNECT_DEVICE;
        Object found = null;
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 2:
                ExternalRequestReceiver externalRequestReceiver = (ExternalRequestReceiver) first;
                Context context = (Context) second;
                String str = (String) third;
                int requestCode = ExternalRequestReceiver.DEFAULT_REQUEST_CODE;
                // The connected-device check runs first, so nothing is looked up or applied while
                // disconnected.
                if (externalRequestReceiver.getBluetoothRepository().getConnectedDevice() == null) {
                    ForwardingLogger forwardingLogger = AppLogs.logger;
                    forwardingLogger.setTag("RX/External");
                    forwardingLogger.warn("PROFILE_SWITCH: no Bluetooth device connected");
                    String string = context.getString(R.string.toast_no_device_connected);
                    string.getClass();
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, string, 0).show();
                } else {
                    // Reads the current snapshot of the profiles flow. The loop breaks on the
                    // first match, so among duplicate names the earliest in the list wins.
                    for (Object candidate : (Iterable) ((StateFlow) AppPreferences.instance.profiles()).getValue()) {
                        if (StringUtils2.matches(((ProfileCodecSettings) candidate).name, str, true)) {
                            found = candidate;
                            break;
                        }
                    }
                    ProfileCodecSettings profile = (ProfileCodecSettings) found;
                    if (profile == null) {
                        ForwardingLogger forwardingLogger2 = AppLogs.logger;
                        forwardingLogger2.setTag("RX/External");
                        // The requested name is logged only after passing through
                        // BaseQuery.hashDeviceName, not as typed.
                        forwardingLogger2.warn("PROFILE_SWITCH: profile %s not found", BaseQuery.hashDeviceName(str));
                        Toast.makeText(context, "No profile found with this name", 0).show();
                    } else {
                        ForwardingLogger forwardingLogger3 = AppLogs.logger;
                        forwardingLogger3.setTag("RX/External");
                        forwardingLogger3.info("Applying profile %s", BaseQuery.hashDeviceName(profile.name));
                        externalRequestReceiver.getBluetoothRepository().changeProfileChecked(profile);
                        externalRequestReceiver.getBluetoothRepository();
                        // A null volume leaves the stream volume unchanged. Flags 0 sets the level
                        // without showing the system volume UI.
                        if (profile.volume != null) {
                            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, profile.volume, 0);
                        }
                    }
                }
                return unit;
        }
        // Mode 2 (an external profile request) is the one the app creates; the others are in
        // DeviceActionTaskUnbuilt.
        return unit;
    }

    /**
     * Argument types are not checked here; invoke casts them per mode, so a mismatch surfaces as a
     * ClassCastException only when invoked.
     */
    public DeviceActionTask(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
