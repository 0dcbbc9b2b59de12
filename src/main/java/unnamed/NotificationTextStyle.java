package unnamed;

import androidx.core.app.NotificationCompat;

/** The expanded (big text) style of a service notification; {@link #bigText} is its text. */
public final class NotificationTextStyle extends NotificationCompat.BigTextStyle {
    public CharSequence bigText;

    public NotificationTextStyle(int kind) {
    }
}
