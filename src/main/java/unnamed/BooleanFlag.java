/*
 * Wraps one boolean as a Parcelable value whose equality and hash depend only on that boolean.
 * CREATOR is the factory the platform uses to read instances back from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BooleanFlag extends SafeParcelableBase {

    public static final Parcelable.Creator<BooleanFlag> CREATOR = new FlagCreator(15);
    public final boolean value;

    public BooleanFlag(boolean value) {
        this.value = Boolean.valueOf(value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BooleanFlag)) {
            return false;
        }
        BooleanFlag booleanFlag = (BooleanFlag) obj;
        return this.value == booleanFlag.value;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.value)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // One field is framed between beginHeader and endHeader, and endHeader receives the
        // position that beginHeader returned. The boolean is written as an int, 1 for true and 0
        // for false.
        int beginHeader = ColorResolver.beginHeader(parcel, 20293);
        ColorResolver.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.value ? 1 : 0);
        ColorResolver.endHeader(parcel, beginHeader);
    }
}
