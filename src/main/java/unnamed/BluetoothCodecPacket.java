/*
 * Immutable parcelable value holding a byte payload, a name, an optional description and an
 * identifier. The constructor passes payload, name and identifier through ArgChecks.checkNotNull
 * but leaves description unchecked. equals and hashCode treat the payload by content and the
 * strings through Flows.equal. writeToParcel emits the four fields under ids 2 to 5 between a
 * begin and an end marker.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BluetoothCodecPacket extends SafeParcelableBase {
    /**
     * The creator is a ParcelCreators built with selector 12.
     */
    public static final Parcelable.Creator<BluetoothCodecPacket> CREATOR = new ParcelCreators(12);
    public final String description;
    public final String identifier;
    public final String name;
    public final byte[] payload;

    public BluetoothCodecPacket(String str, String str2, String str3, byte[] bArr) {
        ArgChecks.checkNotNull(bArr);
        this.payload = bArr;
        ArgChecks.checkNotNull(str);
        this.name = str;
        this.description = str2;
        ArgChecks.checkNotNull(str3);
        this.identifier = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BluetoothCodecPacket)) {
            return false;
        }
        BluetoothCodecPacket bluetoothCodecPacket = (BluetoothCodecPacket) obj;
        // Arrays.equals compares payload bytes by content, so two packets holding equal but
        // distinct arrays are equal.
        return Arrays.equals(this.payload, bluetoothCodecPacket.payload) && Flows.equal(this.name, bluetoothCodecPacket.name) && Flows.equal(this.description, bluetoothCodecPacket.description) && Flows.equal(this.identifier, bluetoothCodecPacket.identifier);
    }

    @Override
    public final int hashCode() {
        // The payload's content hash is used, not its identity, which keeps hashCode consistent
        // with the content comparison in equals.
        return Arrays.hashCode(new Object[]{Arrays.hashCode(this.payload), this.name, this.description, this.identifier});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObject returns a header position that endObject needs to close the record; the ids
        // 2 to 5 written between them identify each field.
        int header = ColorResolver.beginObject(parcel, 20293);
        ColorResolver.writeBytes(parcel, 2, this.payload);
        ColorResolver.writeString(parcel, 3, this.name);
        ColorResolver.writeString(parcel, 4, this.description);
        ColorResolver.writeString(parcel, 5, this.identifier);
        ColorResolver.endObject(parcel, header);
    }
}
