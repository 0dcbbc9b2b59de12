/*
 * Parcelable with no fields. writeToParcel only opens an object header through ColorResolver and
 * closes it at once, and CREATOR comes from ParcelableCreator(29).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableHeader extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableHeader> CREATOR = new ParcelableCreator(29);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ColorResolver.beginObjectHeader(parcel, 20293);
        ColorResolver.finishObjectHeader(parcel, headerStart);
    }
}
