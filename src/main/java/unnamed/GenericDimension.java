/*
 * Parcelable width and height pair whose natural order sorts by width and then by height, with
 * equals and hashCode agreeing with that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class GenericDimension extends SafeParcelableBase implements Comparable {
    public static final Parcelable.Creator<GenericDimension> CREATOR = new IndexedParcelCreator(12);
    public final int height;
    public final int width;

    public GenericDimension(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    /**
     * Casts without a type check, so comparing with another class throws ClassCastException; e.g.
     * (3, 5) against (3, 7) gives -1 and (4, 0) against (3, 9) gives 1.
     */
    @Override
    public final int compareTo(Object obj) {
        GenericDimension genericDimension = (GenericDimension) obj;
        int i = this.width;
        int i2 = genericDimension.width;
        if (i >= i2) {
            if (i <= i2) {
                int i3 = this.height;
                int i4 = genericDimension.height;
                if (i3 >= i4) {
                    return i3 <= i4 ? 0 : 1;
                }
                return -1;
            }
            return 1;
        }
        return -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof GenericDimension)) {
            return false;
        }
        GenericDimension other = (GenericDimension) obj;
        int i = this.width;
        int i2 = other.width;
        // The paired >= and <= checks amount to width and height both being equal.
        return i >= i2 && i <= i2 && this.height >= other.height && this.height <= other.height;
    }

    @Override
    public final int hashCode() {
        // E.g. (2, 3) hashes to 2 * 31 + 3 = 65; large widths wrap on int overflow.
        return (this.width * 31) + this.height;
    }

    @Override
    public final String toString() {
        return "GenericDimension(" + this.width + ", " + this.height + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes width as field 1 and height as field 2, each with a header size of 4, and closes
        // the object at the position beginObject returned.
        int headerPosition = ColorResolver.beginObject(parcel, 20293);
        ColorResolver.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.width);
        ColorResolver.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.height);
        ColorResolver.finishObject(parcel, headerPosition);
    }
}
