// Stand-in for the Play licensing client and its server (not served here): no licence record exists for any install, so every check is refused.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class LicenseChecker {
    private final String packageName;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context) {
        this.packageName = context.getPackageName();
    }

    /** Answers on the main thread, as the licensing service does: this package holds no licence. */
    public void checkAccess(LicenseCheckerCallback callback) {
        handler.post(() -> callback.dontAllow(LicenseCheckerCallback.NOT_LICENSED));
    }

    public String getPackageName() {
        return packageName;
    }
}
