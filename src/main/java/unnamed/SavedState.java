/*
 * Parcelable state holding a bundle, an array of sources, a version int and a payload, written as
 * one header-framed block with field numbers 1 to 4.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends ParcelableBase {
   public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator((byte)5);
   public Bundle extras;
   public SourceEntry[] sources;
   public int version;
   public PayloadInfo payload;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeBundle(parcel, 1, this.extras);
      ParcelWriter.writeTypedArray(parcel, 2, this.sources, flags);
      int version = this.version;
      ParcelWriter.writeIntHeader(parcel, 3, 4);
      parcel.writeInt(version);
      ParcelWriter.writeParcelable(parcel, 4, this.payload, flags);
      // finishHeader takes the value beginHeader returned, so the block opens and closes in this
      // method with all four fields between.
      ParcelWriter.finishHeader(parcel, header);
   }
}
