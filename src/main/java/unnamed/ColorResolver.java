package unnamed;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import java.util.Collections;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import com.jaltelin.bluetooth_codec_converter.R;
import dagger.hilt.internal.Preconditions;

/** androidx.core {@link ContextCompat#getColor}, dp conversion, Hilt's {@link Preconditions} and the HCI detail's field builders as compiled code calls them. */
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

    // Field builders of the HCI packet detail's decoders (little-endian reads, status and flag bytes, raw bytes).

    /** The little-endian 16-bit value at offset: bytes 0x06 0x04 give 0x0406. */
    public static int readU16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
    }

    /** The bytes from offset (at most length of them, within data) as hex pairs: "01 0A FF". */
    public static String slice(byte[] data, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        int end = Math.min(data.length, offset + length);
        for (int i = Math.max(0, offset); i < end; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    /** A status byte with its name; any status but 0 (Success) is a failure. */
    public static HciNode statusField(int status, int offset, String label) {
        return new HciNode(label, String.format("0x%02X — %s", status, HciTables.statusName(status)), offset, 1,
                Collections.<HciNode>emptyList(), status != 0);
    }

    /** An enable byte: 0 disabled, 1 enabled, anything else shown as its value. */
    public static HciNode flagField(int value, int offset, String label) {
        String text = value == 0 ? "Disabled (0x00)" : value == 1 ? "Enabled (0x01)" : String.format("0x%02X", value);
        return new HciNode(label, text, offset, 1, Collections.<HciNode>emptyList(), false);
    }

    /** The whole payload, undecoded. */
    public static HciNode unparsedField(CodecCacheKey packet) {
        byte[] data = packet.payload;
        return new HciNode("Data", slice(data, 0, data.length), 0, data.length, Collections.<HciNode>emptyList(), false);
    }

    /** Marks a packet whose counted length (version) is longer than the bytes captured (payload and type byte). */
    public static HciNode truncationWarning(CodecCacheKey packet) {
        return new HciNode("Truncated", String.format("captured %d of %d bytes", packet.payload.length + 1, packet.version),
                -1, 0, Collections.<HciNode>emptyList(), true);
    }
}
