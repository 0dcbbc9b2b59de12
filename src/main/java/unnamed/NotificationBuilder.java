/*
 * Gathers notification settings in public mutable fields and the action list. build then copies
 * all of them into a NotificationCompat.Builder in one pass. Nothing reaches the platform until
 * build runs, so every field must be set before that call. The small icon travels through the icon
 * field of the embedded Notification. The static text helpers cut overlong text to the limit.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * A service notification as the services fill it in field by field; {@link #build()} hands the
 * fields to {@link NotificationCompat.Builder}.
 */
public final class NotificationBuilder {
    /** Longest text a notification keeps, as NotificationCompat does. */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** Holds the small icon ({@code notification.icon}). */
    public final Notification notification = new Notification();
    public final ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
    public int priority;
    public String category;
    public int color;
    public boolean ongoing;
    public boolean localOnly;
    public boolean silent;
    public boolean onlyAlertOnce;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    /**
     * Passed on as it is. Zero keeps the builder's default behaviour.
     */
    public int foregroundServiceBehavior;
    public Icon largeIcon;
    /**
     * Private and set only through setStyle. When it stays null, build adds no expanded style.
     */
    private NotificationCompat.Style style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /**
     * Example: a 6000-character text comes back as its first 5120 characters. A null text, or one
     * of at most 5120 characters, comes back as the same object.
     */
    public static CharSequence styled(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /**
     * fromText and textOf both go through styled, so all three cut text the same way.
     */
    public static CharSequence fromText(CharSequence text) {
        return styled(text);
    }

    public static CharSequence textOf(CharSequence text) {
        return styled(text);
    }

    /**
     * NotificationCompat.Action takes the title before the intent, so the arguments are put in
     * that order here. build adds the actions in the order they were added to the list.
     */
    public void addAction(int icon, PendingIntent intent, CharSequence title) {
        actions.add(new NotificationCompat.Action(icon, title, intent));
    }

    public void setStyle(NotificationCompat.Style style) {
        this.style = style;
    }

    /**
     * Can run more than once. Each call starts a fresh builder from the current field values.
     */
    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setPriority(priority)
                .setCategory(category)
                .setColor(color)
                .setOngoing(ongoing)
                .setLocalOnly(localOnly)
                .setSilent(silent)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setForegroundServiceBehavior(foregroundServiceBehavior);
        // Only a large icon that was set is passed on.
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        for (NotificationCompat.Action action : actions) {
            builder.addAction(action);
        }
        // The style's own text field is pushed into BigTextStyle.bigText just before the style is
        // attached, so text set on the field after setStyle still appears. A style of any other
        // class is attached without this step.
        if (style instanceof NotificationTextStyle) {
            ((NotificationTextStyle) style).bigText(((NotificationTextStyle) style).bigText);
        } else if (style instanceof NotificationStyle) {
            ((NotificationStyle) style).bigText(((NotificationStyle) style).text);
        }
        builder.setStyle(style);
        return builder.build();
    }
}
