/*
 * Wraps one boolean as a Parcelable whose parcel form is a framed object with a single int field,
 * written through ParcelWriter. Equality and hashing follow the boolean.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BooleanValue extends SafeParcelBase {
    public static final Parcelable.Creator<BooleanValue> CREATOR = new ParcelCreator((byte) 7);
    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof BooleanValue)) {
            return false;
        }
        BooleanValue booleanValue = (BooleanValue) obj;
        return this.value == booleanValue.value;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.value)});
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field 1 is declared with a 4-byte size, which matches the single writeInt that follows:
        // 1 for true and 0 for false.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.value ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
