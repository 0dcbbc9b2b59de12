package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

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
