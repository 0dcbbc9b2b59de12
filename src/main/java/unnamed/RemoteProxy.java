/*
 * Client-side Binder helper: it holds a remote IBinder and an interface descriptor, builds request
 * parcels headed by that descriptor, and sends them with transact. A caller gets a parcel from
 * newRequestParcel or obtainRequestParcel, writes arguments, then hands it to one transact helper.
 * That helper recycles the parcel on every path, so it must not be reused afterwards. Helpers that
 * return a reply pass ownership of it to the caller, who must recycle it; the void and one-way
 * helpers recycle everything themselves. transactionFlags only picks between switch branches that
 * do the same thing, and it is not the flags value given to transact.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
    public final int transactionFlags;
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder iBinder, String str, int i) {
        this.transactionFlags = i;
        this.remote = iBinder;
        this.descriptor = str;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        switch (this.transactionFlags) {
            case 0:
                return this.remote;
            case 1:
                return this.remote;
            case 2:
                return this.remote;
            default:
                return this.remote;
        }
    }

    public Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        // Written first because Binder stubs check this token against their descriptor before
        // reading any arguments.
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public Parcel obtainRequestParcel() {
        switch (this.transactionFlags) {
            case 3:
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(this.descriptor);
                return obtain;
            default:
                Parcel obtain2 = Parcel.obtain();
                obtain2.writeInterfaceToken(this.descriptor);
                return obtain2;
        }
    }

    public Parcel transactAndReadReply(Parcel parcel, int i) throws RemoteException {
        switch (this.transactionFlags) {
            case 0:
                Parcel obtain = Parcel.obtain();
                try {
                    // Flags 0 makes a synchronous call that fills the reply; readException then
                    // rethrows any exception the remote side wrote into it.
                    this.remote.transact(i, parcel, obtain, 0);
                    obtain.readException();
                    return obtain;
                } catch (RuntimeException e) {
                    obtain.recycle();
                    throw e;
                } finally {
                    parcel.recycle();
                }
            default:
                Parcel obtain2 = Parcel.obtain();
                try {
                    this.remote.transact(i, parcel, obtain2, 0);
                    obtain2.readException();
                    return obtain2;
                } catch (RuntimeException e2) {
                    obtain2.recycle();
                    throw e2;
                } finally {
                    parcel.recycle();
                }
        }
    }

    public Parcel transactAndReadResult(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public Parcel transactAndReadValue(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public void transactVoid(Parcel parcel, int i) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                // Both parcels are recycled in finally. Any failure, including a checked
                // RemoteException, is rethrown unchecked through sneakyThrow, so this method
                // declares no throws clause.
                this.remote.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public void transactVoidChecked(Parcel parcel, int i) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public void sendOneWay(Parcel parcel) throws RemoteException {
        try {
            // Uses the fixed transaction code 2 with flag 1, Binder's FLAG_ONEWAY: there is no
            // reply parcel, the call returns without waiting, and remote exceptions are not
            // reported back.
            this.remote.transact(2, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    public void sendOneWayWithCode(Parcel parcel, int i) throws RemoteException {
        try {
            // The same one-way send, except that the caller picks the transaction code.
            this.remote.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
