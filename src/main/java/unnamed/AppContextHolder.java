package unnamed;

import android.content.Context;

/** The application's base context, stored when the application is attached. */
public final class AppContextHolder {
    public static volatile Context context;

    private AppContextHolder() {
    }
}
