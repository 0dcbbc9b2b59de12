package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;
import com.jaltelin.bluetooth_codec_converter.services.BatteryService;
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;

/** Starting and stopping the app's services, and opening the app's system settings page. */
public final class AppServices {
    public static final AppServices instance = new AppServices();

    private AppServices() {
    }

    /**
     * Starts the service in the foreground; where the system refuses a foreground start (the app
     * is in the background), the refusal is logged and the service stays stopped.
     */
    public static void startForegroundServiceSafely(Context context, Class<?> service) {
        try {
            ContextCompat.startForegroundService(context, new Intent(context, service));
        } catch (IllegalStateException | SecurityException e) {
            ForwardingLogTree log = LogFactory.tree;
            log.setTag("APP");
            log.warn(e, "Could not start %s", service.getSimpleName());
        }
    }

    public static void stopServiceIfRunning(Context context, Class<?> service) {
        context.stopService(new Intent(context, service));
    }

    /**
     * Starts each service whose setting is on (a companion device appeared: the services may run
     * only while a device is connected).
     */
    public void refresh(Context context) {
        NsService.instance.process(context);
    }

    /**
     * Restarts the app's services (ActivityStateSync, e.g. once the notification permission is
     * granted): all three are stopped, then each whose setting is on is started again.
     */
    public void stopAllServices(Context context) {
        stopServiceIfRunning(context, AutoSwitchService.class);
        stopServiceIfRunning(context, BatteryService.class);
        stopServiceIfRunning(context, EqualizerService.class);
        NsService.instance.process(context);
    }

    /** Restarts the auto-switch service alone, if its setting is on. */
    public void stopAutoServices(Context context) {
        stopServiceIfRunning(context, AutoSwitchService.class);
        if (AppPreferences.instance.getAutoSwitch().getValue()) {
            startForegroundServiceSafely(context, AutoSwitchService.class);
        }
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
