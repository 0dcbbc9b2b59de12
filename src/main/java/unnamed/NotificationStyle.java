package unnamed;

import androidx.core.app.NotificationCompat;

/** The expanded (big text) style of the battery notification; {@link #text} is its text. */
public final class NotificationStyle extends NotificationCompat.BigTextStyle {
    public CharSequence text;

    public NotificationStyle(byte kind, boolean unused) {
    }
}
