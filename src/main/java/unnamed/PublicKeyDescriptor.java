/*
 * Parcelable description of a credential key: a type parsed from a string, the key handle bytes
 * and an optional list of transports. The constructor rejects null input and turns an unsupported
 * type into an IllegalArgumentException. equals compares the handle bytes by content and the
 * transports regardless of order. writeToParcel writes fields 2, 3 and 4 inside a header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PublicKeyDescriptor extends ParcelableBase {
    public static final Parcelable.Creator<PublicKeyDescriptor> CREATOR;
    public final KeyCredentialType keyType;
    public final byte[] keyHandle;
    public final List transports;

    static {
        ImmutableLists.listOf(2, TransportType.PRIMARY, TransportType.SECONDARY);
        CREATOR = new ParcelCreator(4);
    }

    public PublicKeyDescriptor(String str, byte[] bArr, ArrayList arrayList) {
        Checks.checkNotNull(str);
        try {
            this.keyType = KeyCredentialType.fromString(str);
            Checks.checkNotNull(bArr);
            this.keyHandle = bArr;
            this.transports = arrayList;
        } catch (UnsupportedKeyTypeException e) {
            // Wrapped so that callers get an unchecked exception in place of
            // UnsupportedKeyTypeException.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PublicKeyDescriptor)) {
            return false;
        }
        PublicKeyDescriptor publicKeyDescriptor = (PublicKeyDescriptor) obj;
        List list = publicKeyDescriptor.transports;
        if (!this.keyType.equals(publicKeyDescriptor.keyType) || !Arrays.equals(this.keyHandle, publicKeyDescriptor.keyHandle)) {
            return false;
        }
        List list2 = this.transports;
        // Null transport lists are equal only to null. Otherwise each list must contain the
        // other's elements, so [A, B] equals [B, A].
        return (list2 == null && list == null) || (list2 != null && list != null && list2.containsAll(list) && list.containsAll(list2));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.keyType, Integer.valueOf(Arrays.hashCode(this.keyHandle)), this.transports});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader returns the start position that finishHeader needs to close the header
        // block.
        int headerStart = ColorResolver.beginHeader(parcel, 20293);
        this.keyType.getClass();
        // Field 2 is always written as this literal; the getClass call before it only throws if
        // keyType is null.
        ColorResolver.writeString(parcel, 2, "public-key");
        ColorResolver.writeBytes(parcel, 3, this.keyHandle);
        ColorResolver.writeList(parcel, 4, this.transports);
        ColorResolver.finishHeader(parcel, headerStart);
    }
}
