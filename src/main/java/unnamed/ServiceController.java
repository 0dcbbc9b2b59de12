package unnamed;

import android.content.Context;
import android.content.Intent;

import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;

/**
 * Sends an action (such as stop_foreground_checker) to the running AutoSwitchService.
 */
public final class ServiceController {
    private ServiceController() {
    }

    public static void sendStopAction(Context context, String action) {
        Intent intent = new Intent(context, AutoSwitchService.class);
        intent.setAction(action);
        context.startService(intent);
    }
}
