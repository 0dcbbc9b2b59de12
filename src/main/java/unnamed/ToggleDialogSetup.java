/*
 * Serves as a configuration lambda. Invoked with the InfoSheet being built, it writes the title,
 * body, button labels and actions into it, then returns Unit. It reads only the Bluetooth flag and
 * the presenter's context, both captured at construction.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.jaltelin.bluetooth_codec_converter.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills the connect-a-device sheet: with Bluetooth off it says so, else that no device is
 * connected; its button opens the system's Bluetooth settings.
 */
public final class ToggleDialogSetup implements Function1 {
    public final boolean bluetoothEnabled;
    public final DialogPresenter presenter;

    public ToggleDialogSetup(boolean bluetoothEnabled, DialogPresenter presenter) {
        this.bluetoothEnabled = bluetoothEnabled;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object o) {
        InfoSheet sheet = (InfoSheet) o;
        Context context = presenter.context;
        // Enabled gives the no-device title with a connect button; disabled gives the
        // enable-Bluetooth title with an enable button. The body text is the same in both cases.
        sheet.title = context.getString(bluetoothEnabled ? R.string.alert_no_device_connected : R.string.snackbar_enable_bluetooth);
        sheet.text = context.getString(R.string.snackbar_connect_to_device);
        sheet.positiveButtonText = context.getString(bluetoothEnabled ? R.string.snackbar_connect : R.string.snackbar_enable);
        sheet.positiveAction = (Supplier) () -> {
            // startActivity throws ActivityNotFoundException when nothing handles the settings
            // action. The catch logs such failures under the UTIL tag and does not rethrow, so
            // tapping the button cannot crash the app.
            try {
                context.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
            } catch (Exception e) {
                AppLogs.logger.setTag("UTIL");
                AppLogs.logger.error(e, "Bluetooth settings activity launch failed");
            }
            return Unit.INSTANCE;
        };
        sheet.negativeButtonText = context.getString(R.string.dialog_btn_close);
        sheet.negativeAction = null;
        sheet.buttonMode = 2;
        return Unit.INSTANCE;
    }
}
