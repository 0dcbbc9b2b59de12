/*
 * Parcelable sign-in credential holding optional tokens, nonce, profile fields and a
 * WebSignInData, built directly or from WebSignInData alone. copy makes a new instance with the
 * same field values, and writeToParcel writes all seven fields into one header-framed parcel
 * block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class WebSignInCredentials extends BaseCredential {

    public static final Parcelable.Creator<WebSignInCredentials> CREATOR = new ParcelCreator(1);
    public final String idToken;
    public final String accessToken;
    public final String nonce;
    public final WebSignInData webSignInCredential;
    public final String displayName;
    public final String email;
    public final String serverAuthCode;

    public WebSignInCredentials(String idToken, String accessToken, String nonce, WebSignInData webSignInCredential, String displayName, String email, String serverAuthCode) {
        // A null idToken becomes an empty string, so getIdToken never returns null.
        if (idToken == null) {
            idToken = "";
        }
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.nonce = nonce;
        this.webSignInCredential = webSignInCredential;
        this.displayName = displayName;
        this.email = email;
        this.serverAuthCode = serverAuthCode;
    }

    @Override
    public final String getIdToken() {
        return this.idToken;
    }

    /**
     * Field references are reused, not cloned.
     */
    public final BaseCredential copy() {
        return new WebSignInCredentials(this.idToken, this.accessToken, this.nonce, this.webSignInCredential, this.displayName, this.email, this.serverAuthCode);
    }

    /**
     * Rejects a null credential through checkNotNull and leaves every other field null, so idToken
     * becomes empty.
     */
    public static WebSignInCredentials fromWebSignInCredential(WebSignInData webSignInCredential) {
        ArgumentChecks.checkNotNull(webSignInCredential, "Must specify a non-null webSignInCredential");
        return new WebSignInCredentials(null, null, null, webSignInCredential, null, null, null);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns the position that finishHeader needs to close the block; the fields
        // between carry ids 1 to 7 in constructor order.
        int header = ColorResolver.beginHeader(parcel, 20293);
        ColorResolver.writeString(parcel, 1, this.idToken);
        ColorResolver.writeString(parcel, 2, this.accessToken);
        ColorResolver.writeString(parcel, 3, this.nonce);
        ColorResolver.writeParcelable(parcel, 4, this.webSignInCredential, flags);
        ColorResolver.writeString(parcel, 5, this.displayName);
        ColorResolver.writeString(parcel, 6, this.email);
        ColorResolver.writeString(parcel, 7, this.serverAuthCode);
        ColorResolver.finishHeader(parcel, header);
    }
}
