/*
 * Parcelable bundle of per-device setting lists, an index, a label and a CodecRecord array,
 * flattened by writeToParcel and rebuilt through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class DeviceSettingsParcel implements Parcelable {
    public static final Parcelable.Creator<DeviceSettingsParcel> CREATOR = new ParcelCreator((byte) 7);
    public ArrayList names;
    public ArrayList aliases;
    public int index;
    public String label;
    public ArrayList tags;
    public ArrayList items;
    public CodecRecord[] codecs;
    public ArrayList extras;

    @Override
    public final int describeContents() {
        return 0;
    }
    @Override
    public final void writeToParcel(Parcel parcel,int flags) {
        // The write order differs from the declaration order, with codecs third; the reading side
        // must consume the same sequence, or every later field is misread.
        parcel.writeStringList(this.names);
        parcel.writeStringList(this.aliases);
        parcel.writeTypedArray(this.codecs,flags);
        parcel.writeInt(this.index);
        parcel.writeString(this.label);
        parcel.writeStringList(this.tags);
        parcel.writeTypedList(this.items);
        parcel.writeTypedList(this.extras);
    }
}
