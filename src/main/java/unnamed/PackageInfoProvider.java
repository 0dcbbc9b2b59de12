/*
 * Wraps a context to read package information, to check whether the calling app is an instant app,
 * and to create a new service wrapper on each get call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Binder;

public final class PackageInfoProvider implements ValueProvider {
    public final Context context;

    public PackageInfoProvider(Context context) {
        this.context = context;
    }

    public PackageInfo getPackageInfo2(int flags, String packageName) {
        try {
            return this.context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Throwable undeclared) {
            // Checked errors from the package manager, such as a missing package, are rethrown
            // unchanged without being declared.
            throw sneakyThrow(undeclared);
        }
    }

    public boolean isCallerInstantApp() {
        int callingUid = Binder.getCallingUid();
        int myUid = android.os.Process.myUid();
        Context context = this.context;
        // A call from this process is checked against the app's own context; any other caller is
        // looked up by its uid.
        if (callingUid == myUid) {
            return Flows.isInstantApp(context);
        }
        String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
        // A uid with no package name counts as not being an instant app.
        if (nameForUid == null) {
            return false;
        }
        return context.getPackageManager().isInstantApp(nameForUid);
    }

    @Override // unnamed.ValueProvider
    public Object get() {
        Object shared = ServiceDefaults.SHARED;
        ClientSettings settings = ClientSettings.DEFAULT;
        Context context = this.context;
        return new ServiceWrapper(new PhenotypeService(context, null, PhenotypeApis.API, ServiceOptionsHolder.NO_OPTIONS, settings));
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
