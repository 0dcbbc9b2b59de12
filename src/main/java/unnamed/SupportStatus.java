/*
 * Parcelable that pairs a SupportLevel, parsed from its string form, with a message that may be
 * null. Equality and hashing use both fields, and writeToParcel stores the level's string value
 * and the message as fields 2 and 3 of one header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class SupportStatus extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SupportStatus> CREATOR = new SafeParcelCreator((byte) 15);

    public final SupportLevel level;
    public final String message;

    static {
        new SupportStatus("supported", null);
        new SupportStatus("not-supported", null);
    }

    /**
     * An unknown level string surfaces as an IllegalArgumentException that wraps the
     * UnsupportedLevelException.
     */
    public SupportStatus(String str, String str2) {
        CommonUtils.requireValue(str);
        try {
            this.level = SupportLevel.fromString(str);
            this.message = str2;
        } catch (UnsupportedLevelException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SupportStatus)) {
            return false;
        }
        SupportStatus supportStatus = (SupportStatus) obj;
        return LifecycleScopes.equal(this.level, supportStatus.level) && LifecycleScopes.equal(this.message, supportStatus.message);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.level, this.message});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader returns the start position that finishHeader needs to close the block, so
        // the two calls must bracket all of the field writes.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.level.value);
        ParcelWriter.writeString(parcel, 3, this.message);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
