/*
 * Forwards each newly created activity to ActivityHooks.onCreate; every other callback keeps the
 * ActivityLifecycleAdapter behavior.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class AppLifecycleCallbacks extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        int i = FragmentHolder.initFlag;
        ActivityHooks.onCreate(activity);
    }
}
