/*
 * Supplies one of two data-store files from the context. Kind 0 gives the session configs file and
 * any other kind gives the session data file. Each relative path under firebaseSessions is
 * resolved by SizedPool.b and passed to MiscAdapter.u before the file is returned.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class SessionFileProvider implements ClickAction {
    public final int kind;
    public final Context context;

    public SessionFileProvider(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        switch (this.kind) {
            case 0:
                File configsFile = SizedPool.b(context, "firebaseSessions/sessionConfigsDataStore.data");
                MiscAdapter.u(configsFile);
                return configsFile;
            default:
                File sessionFile = SizedPool.b(context, "firebaseSessions/sessionDataStore.data");
                MiscAdapter.u(sessionFile);
                return sessionFile;
        }
    }
}
