/*
 * Wraps one boolean as a Parcelable value object: equality and hash depend only on that boolean,
 * and writeToParcel frames it inside an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BooleanParcelable extends ParcelableBase {
	public final boolean value;

	public BooleanParcelable(boolean value) {
		this.value = value;
	}

	public static final Parcelable.Creator<BooleanParcelable> CREATOR = new CreatorImpl((byte) 26);

	public final boolean equals(Object obj)
	{
		if (!(obj instanceof BooleanParcelable))
		{
			return false;
		}
		BooleanParcelable other = (BooleanParcelable) obj;
		return this.value == other.value;
	}

	public final int hashCode()
	{
		return Arrays.hashCode(new Object[] { Boolean.valueOf(this.value) });
	}

	public final void writeToParcel(Parcel dest, int flags)
	{
		int headerStart = ListOf.beginObjectHeader(dest, 20293);
		ListOf.writeHeader(dest, 1, 4);
		// Written as an int, 1 for true and 0 for false, between opening and finishing the object
		// header.
		dest.writeInt(this.value ? 1 : 0);
		ListOf.finishObjectHeader(dest, headerStart);
	}
}
