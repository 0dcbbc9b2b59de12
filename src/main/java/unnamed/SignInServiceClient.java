/*
 * Connects to the Google Play services identity sign-in service through ConnectionBase, passing it
 * the fixed value 212. It supplies the start action and interface descriptor used to bind, and
 * turns the bound IBinder into a ClientBinderProxy. It also reports the API features, the request
 * extras, a minimum APK version, and that account permission is required.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class SignInServiceClient extends ConnectionBase {
    /**
     * Created once per client, and the same Bundle is returned for every request, so anything put
     * into it stays for later requests.
     */
    public final Bundle extras = new Bundle();

    public SignInServiceClient(Context context, Looper looper, y9 settings, ConnectionFailedListener connectionFailedListener, ConnectionFailedListener connectionFailedListener2) {
        super(context, looper, 212, settings, connectionFailedListener, connectionFailedListener2);
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields no interface at all.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.identity.internal.ISignInService");
        // queryLocalInterface returns a same-process implementation when one exists. That object
        // is reused only if it is already a ClientBinderProxy; otherwise a new proxy wraps the
        // binder with the same descriptor.
        return queryLocalInterface instanceof ClientBinderProxy ? (ClientBinderProxy) queryLocalInterface : new ClientBinderProxy(iBinder, "com.google.android.gms.auth.api.identity.internal.ISignInService", 2);
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.identity.service.signin.START";
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.identity.internal.ISignInService";
    }

    @Override
    public final f21[] getApiFeatures() {
        return NavControllerHelper.g;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        return this.extras;
    }

    @Override
    public final int getMinApkVersion() {
        return 17895000;
    }

    @Override
    public final boolean requiresAccountPermission() {
        return true;
    }
}
