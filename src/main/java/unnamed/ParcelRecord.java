/*
 * A Parcelable record holding a key, a value, a source, timestamps, an active flag, a note and
 * three events. The copy constructor copies every field from another record. writeToParcel writes
 * each field under its own id, 2 through 12, between a header that is opened and later closed. A
 * reader must expect the same ids and value widths.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelRecord> CREATOR = new ParcelCreator(25);
    public String key;
    public String note;
    public StoredValue source;
    public long timestamp;
    public boolean active;
    public String value;
    public final StoredEvent range, extent;
    public long lastUpdated;
    public StoredEvent extra;
    public final long size;

    public ParcelRecord(String key, String value, StoredValue source, long timestamp, boolean active, String note, StoredEvent range, long lastUpdated, StoredEvent extra, long size, StoredEvent extent) {
        this.key = key;
        this.value = value;
        this.source = source;
        this.timestamp = timestamp;
        this.active = active;
        this.note = note;
        this.range = range;
        this.lastUpdated = lastUpdated;
        this.extra = extra;
        this.size = size;
        this.extent = extent;
    }

    public ParcelRecord(ParcelRecord other) {
        // The copy is shallow: the strings, source and the three events stay shared with the other
        // record.
        Checks.checkNotNull(other);
        this.key = other.key;
        this.value = other.value;
        this.source = other.source;
        this.timestamp = other.timestamp;
        this.active = other.active;
        this.note = other.note;
        this.range = other.range;
        this.lastUpdated = other.lastUpdated;
        this.extra = other.extra;
        this.size = other.size;
        this.extent = other.extent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position must be handed to finishHeader after the last field, so every
        // field write has to happen between these two calls.
        int headerPosition = ColorResolver.beginHeader(parcel, 20293);
        ColorResolver.writeString(parcel, 2, this.key);
        ColorResolver.writeString(parcel, 3, this.value);
        // flags are passed on so nested objects write themselves with the same write flags.
        ColorResolver.writeParcelable(parcel, 4, this.source, flags);
        long timestamp = this.timestamp;
        // For primitives the header's second number matches the width of the value written next: 8
        // for each long, 4 for the int.
        ColorResolver.writeFieldHeader(parcel, 5, 8);
        parcel.writeLong(timestamp);
        boolean active = this.active;
        ColorResolver.writeFieldHeader(parcel, 6, 4);
        // The boolean goes out as an int, for example true as 1 under field 6.
        parcel.writeInt(active ? 1 : 0);
        ColorResolver.writeString(parcel, 7, this.note);
        ColorResolver.writeParcelable(parcel, 8, this.range, flags);
        long lastUpdated = this.lastUpdated;
        ColorResolver.writeFieldHeader(parcel, 9, 8);
        parcel.writeLong(lastUpdated);
        ColorResolver.writeParcelable(parcel, 10, this.extra, flags);
        long size = this.size;
        ColorResolver.writeFieldHeader(parcel, 11, 8);
        parcel.writeLong(size);
        ColorResolver.writeParcelable(parcel, 12, this.extent, flags);
        ColorResolver.finishHeader(parcel, headerPosition);
    }
}
