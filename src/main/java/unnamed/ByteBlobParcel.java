/*
 * Holds a byte array and a string label, plus a strict flag; when strict is set, the constructor
 * passes data and label to Permission.checkNotNull before any field is stored. equals and hashCode
 * cover all three fields and compare the array by content. writeToParcel emits the fields as
 * numbered entries 1 to 3 inside one object frame.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ByteBlobParcel extends ParcelableBase {
   public static final Parcelable.Creator<ByteBlobParcel> CREATOR = new ParcelCreator((byte) 6);
   public final boolean strict;
   public final byte[] data;
   public final String label;

   public ByteBlobParcel(boolean strict, byte[] data, String label) {
      if (strict) {
         Permission.checkNotNull(data);
         Permission.checkNotNull(label);
      }

      this.strict = strict;
      this.data = data;
      this.label = label;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ByteBlobParcel)) {
         return false;
      } else {
         ByteBlobParcel parcel = (ByteBlobParcel) other;
         // Arrays.equals compares contents, so two instances with different arrays holding the
         // same bytes are equal. Labels then match when both are null or equal.
         if (this.strict == parcel.strict && Arrays.equals(this.data, parcel.data)) {
            String otherLabel = parcel.label;
            String ownLabel = this.label;
            boolean sameLabel;
            if (ownLabel != otherLabel && (ownLabel == null || !ownLabel.equals(otherLabel))) {
               sameLabel = false;
            } else {
               sameLabel = true;
            }

            if (sameLabel) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      Boolean strictValue = this.strict;
      // The array's hash also comes from its contents, so instances that equals treats as equal
      // get equal hashes.
      return Arrays.hashCode(this.data) + Arrays.hashCode(new Object[]{strictValue, this.label}) * 31;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // finishObject needs the start value returned here to close the frame, so fields 1 to 3 must
      // be written between these two calls.
      int start = ParcelWriter.beginObject(parcel, 20293);
      // Field 1's header declares four bytes, which matches the single int written next for strict
      // (1 or 0).
      ParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.strict ? 1 : 0);
      ParcelWriter.writeByteArray(parcel, 2, this.data);
      ParcelWriter.writeString(parcel, 3, this.label);
      ParcelWriter.finishObject(parcel, start);
   }
}
