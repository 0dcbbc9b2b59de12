package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The "connect" action of the apps screen's no-device snackbar (kind 1): opens the system
 * Bluetooth settings, as the home screen's connect action does.
 */
public final class ShowDeviceAction implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public ShowDeviceAction(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        try {
            fragment.requireContext().startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
        } catch (Exception e) {
            ForwardingLogger log = AppLogs.logger;
            log.setTag("UTIL");
            log.error(e, "Bluetooth settings activity launch failed");
        }
    }
}
