// Stand-in for the Play licensing client's callback (the licensing library and its server are not served here).
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    int NOT_LICENSED = 561;

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
