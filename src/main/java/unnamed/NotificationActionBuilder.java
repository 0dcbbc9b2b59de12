/*
 * Gathers a notification action's title, pending intent, an empty extras bundle and an optional
 * icon, with autoCancel on.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationActionBuilder {
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public boolean autoCancel;
    public IconCompat icon;
    public int iconResId;

    public NotificationActionBuilder(int resId, CharSequence sequence, PendingIntent actionIntent) {
        IconCompat compat = null;
        // A resource id of 0 means no icon: icon stays null and iconResId stays 0.
        if (resId != 0) {
            compat = IconCompat.a(null, "", resId);
        }
        Bundle bundle = new Bundle();
        autoCancel = true;
        icon = compat;
        if (compat != null) {
            int type = compat.a;
            // A type of -1 defers to the wrapped platform Icon's type; 2 is Icon.TYPE_RESOURCE,
            // the only case that records iconResId.
            if ((type == -1 ? ((Icon) compat.b).getType() : type) == 2) {
                iconResId = compat.b();
            }
        }
        title = md2.c(sequence);
        this.actionIntent = actionIntent;
        this.extras = bundle;
        autoCancel = true;
    }
}
