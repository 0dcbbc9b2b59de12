package unnamed;

import android.content.Context;

/** The context the settings switches talk to the auto-switch service from. */
public final class AutoSwitchSession {
    public final Context context;

    public AutoSwitchSession(Context context) {
        this.context = context;
    }
}
