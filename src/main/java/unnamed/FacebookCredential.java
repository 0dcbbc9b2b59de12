/*
 * Holds an identifier string checked by Checks.requireNonNull and writes it to a Parcel; e()
 * always reports facebook.com. writeToParcel opens a block with start, writes the identifier as
 * field 1, then closes the block with the position that start returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FacebookCredential extends bg {
    public static final Parcelable.Creator<FacebookCredential> CREATOR = new ParcelCreator(4);
    public final String identifier;

    public FacebookCredential(String str) {
        Checks.requireNonNull(str);
        this.identifier = str;
    }

    @Override
    public final String e() {
        return "facebook.com";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = RequestBuilder.start(parcel, 20293);
        RequestBuilder.writeString(parcel, 1, this.identifier);
        RequestBuilder.end(parcel, start);
    }
}
