/*
 * Parcelable record of an enabled flag, a name, two codes and a timestamp, written as numbered
 * fields inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSettings extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableSettings> CREATOR = new SettingsParcelCreator((byte) 23);
    public final boolean enabled;
    public final String name;
    public final int kind;
    public final int status;
    public final long timestamp;

    public ParcelableSettings(int action, int statusCode, long timestamp, String name, boolean enabled) {
        this.enabled = enabled;
        this.name = name;
        // Both codes are stored as one less than the value toCode returns.
        this.kind = ActionKind.toCode(action) - 1;
        this.status = StatusKind.toCode(statusCode) - 1;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel parcel,int flags) {
        // startPos is kept so that finishObjectHeader can close the header after all five fields;
        // each writeHeader gives the field number and the payload size in bytes, 4 for the boolean
        // and the ints and 8 for the long.
        int startPos = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel,1,4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeHeader(parcel,3,4);
        parcel.writeInt(this.kind);
        ParcelWriter.writeHeader(parcel,4,4);
        parcel.writeInt(this.status);
        ParcelWriter.writeHeader(parcel,5,8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.finishObjectHeader(parcel,startPos);
    }
}
