/*
 * Abstract base for a request tied to a GmsClient: subclasses report readiness through isReady()
 * and handle a ConnectionResult in execute(), while the base keeps the request code, arguments and
 * the enabled and finished flags.
 */
package unnamed;

import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.GmsClient;

public abstract class ClientTask {
    public final GmsClient parentContext;
    public final Bundle arguments;
    public boolean finished;
    public final int requestCode;

    public Boolean enabled;

    public final GmsClient context;

    public abstract boolean isReady();

    public abstract void execute(ConnectionResult result);

    /**
     * Both context and parentContext refer to the given client. A new task starts enabled and not
     * finished.
     */
    public ClientTask(GmsClient context, int requestCode, Bundle arguments) {
        this.context = context;
        Boolean valueOf = Boolean.TRUE;
        this.parentContext = context;
        this.enabled = valueOf;
        this.finished = false;
        this.requestCode = requestCode;
        this.arguments = arguments;
    }
}
