/*
 * Wraps a byte array for Parcel transport. It writes the array as field 2 inside a block opened
 * with ContextColors.beginHeader and closed with endHeader using the returned offset. CREATOR is a
 * ParcelCreator built with code 7.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableByteArray extends ParcelableBase {

    public static final Parcelable.Creator<ParcelableByteArray> CREATOR = new ParcelCreator(7);
    public final byte[] data;

    public ParcelableByteArray(byte[] data) {
        this.data = data;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ContextColors.beginHeader(parcel, 20293);
        ContextColors.writeBytes(parcel, 2, this.data);
        ContextColors.endHeader(parcel, header);
    }
}
