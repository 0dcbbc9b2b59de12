/*
 * Client-side binder proxy whose methods each send one transaction to a remote service and return
 * the remote object it replies with. Each method fills a request parcel in a fixed order, a
 * callback interface, then a string, then an int or a flag and a long, and uses its own
 * transaction code: 2, 4, 7 or 8. The reply's strong binder is wrapped through
 * RemoteObjectStub.asInterface, and the reply parcel is recycled before the result is returned.
 * The write order must match the order in which the service reads.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy2 extends RemoteProxy {
    public ServiceProxy2(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final RemoteObject createInstance(RemoteObjectStub remoteCallback, String str, int i) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeInterface(obtainRequestParcel, remoteCallback);
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeInt(i);
        // Code 2 selects the call on the remote side; createInstanceRemote sends the same fields
        // under code 4.
        Parcel transactAndReadValue = transactAndReadValue(obtainRequestParcel, 2);
        RemoteObject result = RemoteObjectStub.asInterface(transactAndReadValue.readStrongBinder());
        transactAndReadValue.recycle();
        return result;
    }

    public final RemoteObject createInstanceRemote(RemoteObjectStub remoteCallback, String str, int i) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeInterface(obtainRequestParcel, remoteCallback);
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeInt(i);
        Parcel transactAndReadValue = transactAndReadValue(obtainRequestParcel, 4);
        RemoteObject result = RemoteObjectStub.asInterface(transactAndReadValue.readStrongBinder());
        transactAndReadValue.recycle();
        return result;
    }

    public final RemoteObject createInstanceWithFlag(RemoteObjectStub remoteCallback, String str, boolean flag, long l) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeInterface(obtainRequestParcel, remoteCallback);
        obtainRequestParcel.writeString(str);
        // The boolean goes as an int, 1 for true and 0 for false, followed by the long.
        obtainRequestParcel.writeInt(flag ? 1 : 0);
        obtainRequestParcel.writeLong(l);
        Parcel transactAndReadValue = transactAndReadValue(obtainRequestParcel, 7);
        RemoteObject result = RemoteObjectStub.asInterface(transactAndReadValue.readStrongBinder());
        transactAndReadValue.recycle();
        return result;
    }

    public final RemoteObject createInstanceWithCallback(RemoteObjectStub remoteCallback, String str, int i, RemoteObjectStub remoteCallback2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeInterface(obtainRequestParcel, remoteCallback);
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeInt(i);
        // The second callback is written last, after the int, so the service reads it in that
        // position.
        ParcelWriter.writeInterface(obtainRequestParcel, remoteCallback2);
        Parcel transactAndReadValue = transactAndReadValue(obtainRequestParcel, 8);
        RemoteObject result = RemoteObjectStub.asInterface(transactAndReadValue.readStrongBinder());
        transactAndReadValue.recycle();
        return result;
    }
}
