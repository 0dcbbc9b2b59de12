package unnamed;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The buttons of DialogHost's one-time alerts (ids as DialogSetupAction passes them): 6 opens the
 * guide to keeping the app alive under vendor battery savers, 7 opens the app's system settings,
 * 8 asks SharedActivity for the notification permission the quick-settings tile needs.
 */
public final class ButtonAction implements Function0<Unit> {
    public final DialogHost host;
    public final byte id;

    public ButtonAction(DialogHost host, byte id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public final Unit invoke() {
        switch (id) {
            case 6:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dontkillmyapp.com/"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                host.context.startActivity(intent);
                break;
            case 7:
                AppServices.openAppSettings(host.context);
                break;
            default:
                host.viewModel.permissionState.setValue(null, Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
