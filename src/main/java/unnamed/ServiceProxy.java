/*
 * Binder client proxy that marshals calls into Parcels and sends them through RemoteProxy. Each
 * method takes a request parcel from newRequestParcel, writes an int, strings and any Bundles in a
 * fixed order, passes it with a transaction code to transactAndReadResult, and reads an int or a
 * Bundle from the reply before recycling it. Every Bundle argument is preceded by a 1 presence
 * flag and written directly, so a null Bundle throws NullPointerException. sendBundleWithCallback
 * instead transacts one-way with no reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class ServiceProxy extends RemoteProxy implements ServiceInterface {
    public ServiceProxy(IBinder iBinder, String descriptor, int i) {
        super(iBinder, descriptor, i);
    }

    public final int queryInt(String deviceId, int caps, String policy) throws RemoteException {
        Parcel parcelN = newRequestParcel();
        // The int goes first, ahead of deviceId, although it is the second parameter; the remote
        // side reads values in write order, so this order must not change.
        parcelN.writeInt(caps);
        parcelN.writeString(deviceId);
        parcelN.writeString(policy);
        Parcel parcelTransactAndReadResult = transactAndReadResult(parcelN, 1);
        int i = parcelTransactAndReadResult.readInt();
        // The int is read before recycling, since a recycled parcel returns to the pool and may be
        // reused.
        parcelTransactAndReadResult.recycle();
        return i;
    }

    public final int queryIntWithBundle(int capsCode, String deviceId, String policy, Bundle pricingBundle) throws RemoteException {
        Parcel parcelN = newRequestParcel();
        parcelN.writeInt(capsCode);
        parcelN.writeString(deviceId);
        parcelN.writeString(policy);
        int i = ParcelUtils.initToken;
        // The 1 flags that a Bundle follows; the Bundle's own data is written right after it.
        parcelN.writeInt(1);
        pricingBundle.writeToParcel(parcelN, 0);
        Parcel parcelTransactAndReadResult = transactAndReadResult(parcelN, 10);
        int i2 = parcelTransactAndReadResult.readInt();
        parcelTransactAndReadResult.recycle();
        return i2;
    }

    public final Bundle fetchBundleWithBundle(String deviceId, String policy, Bundle pricingBundle) throws RemoteException {
        Parcel parcelN = newRequestParcel();
        // Unlike the methods that take capsCode, the leading int here is fixed at 9 rather than
        // passed in.
        parcelN.writeInt(9);
        parcelN.writeString(deviceId);
        parcelN.writeString(policy);
        int i = ParcelUtils.initToken;
        parcelN.writeInt(1);
        pricingBundle.writeToParcel(parcelN, 0);
        Parcel parcelTransactAndReadResult = transactAndReadResult(parcelN, 902);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // The reply Bundle is decoded while the reply parcel is still valid, before it is
        // recycled.
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(parcelTransactAndReadResult);
        parcelTransactAndReadResult.recycle();
        return bundle;
    }

    public final Bundle fetchBundleByKeys(String deviceId, String billingKeyId, String subscriptionKeyId) throws RemoteException {
        Parcel parcelN = newRequestParcel();
        // The leading int is fixed at 3 here, as in fetchBundleSimple.
        parcelN.writeInt(3);
        parcelN.writeString(deviceId);
        parcelN.writeString(billingKeyId);
        parcelN.writeString(subscriptionKeyId);
        // A null string follows the three keys, keeping the same four-string layout as
        // fetchBundleWithOptions.
        parcelN.writeString(null);
        Parcel parcelTransactAndReadResult = transactAndReadResult(parcelN, 3);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(parcelTransactAndReadResult);
        parcelTransactAndReadResult.recycle();
        return bundle;
    }

    public final Bundle fetchBundleWithOptions(int capsCode, String deviceId, String billingKeyId, String subscriptionKeyId, Bundle extras) throws RemoteException {
        Parcel parcelN = newRequestParcel();
        parcelN.writeInt(capsCode);
        parcelN.writeString(deviceId);
        parcelN.writeString(billingKeyId);
        parcelN.writeString(subscriptionKeyId);
        // Same trailing null string as fetchBundleByKeys, so both calls share one string layout
        // before the extras.
        parcelN.writeString(null);
        int i = ParcelUtils.initToken;
        parcelN.writeInt(1);
        extras.writeToParcel(parcelN, 0);
        Parcel parcelTransactAndReadResult = transactAndReadResult(parcelN, 8);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(parcelTransactAndReadResult);
        parcelTransactAndReadResult.recycle();
        return bundle;
    }

    public final Bundle fetchBundleSimple(String deviceId, String contentType, String sdp) throws RemoteException {
        Parcel parcelN = newRequestParcel();
        parcelN.writeInt(3);
        parcelN.writeString(deviceId);
        parcelN.writeString(contentType);
        parcelN.writeString(sdp);
        Parcel parcelTransactAndReadResult = transactAndReadResult(parcelN, 4);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(parcelTransactAndReadResult);
        parcelTransactAndReadResult.recycle();
        return bundle;
    }

    public final Bundle fetchBundleWithExtras(int capsCode, String deviceId, String contentType, String sdp, Bundle extras) throws RemoteException {
        Parcel parcelN = newRequestParcel();
        parcelN.writeInt(capsCode);
        parcelN.writeString(deviceId);
        parcelN.writeString(contentType);
        parcelN.writeString(sdp);
        int i = ParcelUtils.initToken;
        parcelN.writeInt(1);
        extras.writeToParcel(parcelN, 0);
        Parcel parcelTransactAndReadResult = transactAndReadResult(parcelN, 11);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(parcelTransactAndReadResult);
        parcelTransactAndReadResult.recycle();
        return bundle;
    }

    public final Bundle fetchBundleWithTwoBundles(int capsCode, String deviceId, String contentType, Bundle metricsBundle, Bundle pricingBundle) throws RemoteException {
        Parcel parcelN = newRequestParcel();
        parcelN.writeInt(capsCode);
        parcelN.writeString(deviceId);
        parcelN.writeString(contentType);
        int i = ParcelUtils.initToken;
        parcelN.writeInt(1);
        metricsBundle.writeToParcel(parcelN, 0);
        // Each Bundle gets its own presence flag, so both metricsBundle and pricingBundle are
        // preceded by a 1.
        parcelN.writeInt(1);
        pricingBundle.writeToParcel(parcelN, 0);
        Parcel parcelTransactAndReadResult = transactAndReadResult(parcelN, 901);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(parcelTransactAndReadResult);
        parcelTransactAndReadResult.recycle();
        return bundle;
    }

    public final void sendBundleWithCallback(String deviceId, Bundle metricsBundle, ServiceCallback callback) throws RemoteException {
        Parcel parcelN = newRequestParcel();
        // The leading int is fixed at 25 for this one-way call.
        parcelN.writeInt(25);
        parcelN.writeString(deviceId);
        int i = ParcelUtils.initToken;
        parcelN.writeInt(1);
        metricsBundle.writeToParcel(parcelN, 0);
        // The callback is sent as a binder reference, so the remote side can call back into this
        // process.
        parcelN.writeStrongBinder(callback);
        try {
            // One-way call: no reply parcel
            this.remote.transact(2101, parcelN, null, 1);
        } finally {
            // The request parcel is recycled even when transact throws RemoteException.
            parcelN.recycle();
        }
    }
}
