package unnamed;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import com.jaltelin.bluetooth_codec_converter.R;
import dagger.hilt.internal.Preconditions;

/** androidx.core {@link ContextCompat#getColor}, dp conversion and Hilt's {@link Preconditions} as compiled code calls them. */
public final class ColorResolver {
    /** The one "open the app" notice a service posts when it could not come to the foreground. */
    public static final int RESTART_NOTIFICATION_ID = 456320;

    private ColorResolver() {
    }

    /**
     * The system refused a foreground start (Android 12+, app in the background): the service
     * stops, and a notice on its channel asks the user to open the app, which starts it again.
     */
    public static void requestUserRestart(Service service) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(service);
        if (!manager.areNotificationsEnabled()) {
            return;
        }
        Intent launch = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        if (launch == null) {
            return;
        }
        PendingIntent open = PendingIntent.getActivity(service, RESTART_NOTIFICATION_ID, launch,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "foreground")
                .setSmallIcon(R.drawable.ic_headphones)
                .setContentTitle(service.getApplicationInfo().loadLabel(service.getPackageManager()))
                .setContentText(service.getString(R.string.service_started_text))
                .setContentIntent(open)
                .setAutoCancel(true);
        try {
            manager.notify(RESTART_NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            AppLogs.setTag("APP");
            AppLogs.logger.warn(e, "restart notice not posted");
        }
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolve(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int dpToPx(int dp) {
        return Math.round(dpToPxFloat(dp));
    }

    public static float dpToPxFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static void checkState(boolean expression, String message, Object... args) {
        Preconditions.checkState(expression, message, args);
    }

    public static void checkArgument(boolean expression, String message, Object... args) {
        Preconditions.checkArgument(expression, message, args);
    }
}
