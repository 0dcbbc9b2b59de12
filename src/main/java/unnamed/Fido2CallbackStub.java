/*
 * Binder that receives FIDO2 app callbacks for one TaskCompletionSource. The constructor registers
 * this object under the IFido2AppCallbacks descriptor. onTransact checks that descriptor and reads
 * a Status and a PendingIntent for transaction code 1. It rejects a parcel with unread bytes, then
 * hands both values to TaskResults.deliver with the task source.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class Fido2CallbackStub extends Binder implements IInterface {
    public final TaskCompletionSource taskSource;

    public Fido2CallbackStub(TaskCompletionSource taskCompletionSource) {
        super();
        this.taskSource = taskCompletionSource;
        this.attachInterface(
            this,
            "com.google.android.gms.fido.fido2.internal.regular.IFido2AppCallbacks"
        );
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(
        int code, Parcel data,
        Parcel reply, int flags
    ) throws RemoteException {
        // Codes above IBinder.LAST_CALL_TRANSACTION (16777215) are system transactions handed to
        // Binder; an unhandled one falls through to the code check below and returns false.
        if (code > 16777215) {
            boolean result = super.onTransact(
                code, data, reply, flags
            );

            if (result) {
                return true;
            }
        } else {
            // Application codes must start with the matching interface token, otherwise
            // enforceInterface throws before anything is read.
            data.enforceInterface(
                this.getInterfaceDescriptor()
            );
        }
        if (code == 1) {
            Parcelable.Creator<Status> creator = Status.CREATOR;
            Status status;
            int useLess = ParcelHelper.marker;
            // Each parcelable is preceded by an int flag: 0 means null, anything else means the
            // object follows.
            status = data.readInt() == 0 ? null : (Status)
                creator.createFromParcel(data);

            Parcelable.Creator<PendingIntent> creator2 = PendingIntent.CREATOR;
            PendingIntent pendingIntent;
            pendingIntent = data.readInt() == 0 ? null : (PendingIntent)
                creator2.createFromParcel(data);

            // Any bytes left after the two values mean the sender wrote a different layout, so the
            // call fails instead of delivering partial data.
            int dataAvail = data.dataAvail();
            if (dataAvail > 0) {
                throw new BadParcelableException(
                    Texts.withNumber(
                        dataAvail,
                        "Parcel data not fully consumed, unread size: "
                    ));
            }
            TaskResults.deliver(status, pendingIntent, this.taskSource);
            return true;
        } else {
            // Only code 1 is handled; any other application code reports false.
            return false;
        }
    }
}
