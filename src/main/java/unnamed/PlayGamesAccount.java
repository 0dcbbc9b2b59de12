/*
 * An account type that holds one token string, checked by ArgumentChecks.checkString. Its issuer
 * is a fixed string, and its parcel form writes the token as field 1 inside a header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlayGamesAccount extends AccountBase {
    public static final Parcelable.Creator<PlayGamesAccount> CREATOR = new AccountCreator((byte) 16);
    public final String token;

    public PlayGamesAccount(String str) {
        ArgumentChecks.checkString(str);
        this.token = str;
    }

    @Override
    public final String getIssuer() {
        return "playgames.google.com";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.token);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
