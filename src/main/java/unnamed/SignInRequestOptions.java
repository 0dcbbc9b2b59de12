/*
 * Immutable sign-in request options. The constructor validates flag combinations and normalizes
 * the scope list. writeToParcel writes the seven fields under field ids 1 to 7, between a begin
 * and a finish header call. equals and hashCode use the same seven values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class SignInRequestOptions extends r1 {
    /**
     * CREATOR is the Parcelable entry point Android uses to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<SignInRequestOptions> CREATOR = new SafeParcelCreator(4);
    public final ArrayList<String> idTokenDepositionScopes;
    public final String nonce;
    public final boolean filterByAuthorizedAccounts;
    public final boolean requestVerifiedPhoneNumber;
    public final boolean idTokenRequested;
    public final String loginHint;

    public final String serverClientId;


    public SignInRequestOptions(boolean idTokenRequested, String serverClientId, String nonce, boolean filter, String loginHint, ArrayList<String> idTokenScopes, boolean requestVerifiedPhone) {
        // The condition is false only when filter and requestVerifiedPhone are both true.
        Checks.checkCondition("filterByAuthorizedAccounts and requestVerifiedPhoneNumber must not both be true; the Verified Phone Number feature only works in sign-ups.", !filter || !requestVerifiedPhone);

        this.idTokenRequested = idTokenRequested;
        // serverClientId is checked only when ID tokens are requested; otherwise it is stored
        // unchecked, null included.
        if (idTokenRequested) {
            Checks.checkPresent(serverClientId, "serverClientId must be provided if Google ID tokens are requested");
        }

        this.serverClientId = serverClientId;
        this.nonce = nonce;
        this.filterByAuthorizedAccounts = filter;
        // Non-empty scope lists are copied and sorted, so the caller's list is not changed and
        // order does not affect equality; for example, [profile, email] is stored as [email,
        // profile]. Null and empty lists both become null, so they compare equal.
        if (idTokenScopes != null && !idTokenScopes.isEmpty()) {
            idTokenScopes = new ArrayList(idTokenScopes);
            Collections.sort(idTokenScopes);
        } else {
            idTokenScopes = null;
        }

        this.idTokenDepositionScopes = idTokenScopes;
        this.loginHint = loginHint;
        this.requestVerifiedPhoneNumber = requestVerifiedPhone;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must be handed to finishObjectHeader after every field has
        // been written.
        int position = ColorResolver.beginObjectHeader(parcel, 20293);
        // Each boolean is written as a header for its field id followed by a raw int, 1 for true
        // and 0 for false.
        ColorResolver.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.idTokenRequested ? 1 : 0);
        ColorResolver.writeString(parcel, 2, this.serverClientId);
        ColorResolver.writeString(parcel, 3, this.nonce);
        ColorResolver.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.filterByAuthorizedAccounts ? 1 : 0);
        ColorResolver.writeString(parcel, 5, this.loginHint);
        ColorResolver.writeStringList(parcel, 6, this.idTokenDepositionScopes);
        ColorResolver.writeHeader(parcel, 7, 4);
        parcel.writeInt(this.requestVerifiedPhoneNumber ? 1 : 0);
        ColorResolver.finishObjectHeader(parcel, position);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.idTokenRequested), this.serverClientId, this.nonce, Boolean.valueOf(this.filterByAuthorizedAccounts), this.loginHint, this.idTokenDepositionScopes, Boolean.valueOf(this.requestVerifiedPhoneNumber)});
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof SignInRequestOptions)) {
            return false;
        }

        SignInRequestOptions other = (SignInRequestOptions) o;
        // Strings and the scope list are compared through Flows.areEqual, matching the fields that
        // hashCode hashes.
        return this.idTokenRequested == other.idTokenRequested
                && Flows.areEqual(this.serverClientId, other.serverClientId)
                && Flows.areEqual(this.nonce, other.nonce)
                && this.filterByAuthorizedAccounts == other.filterByAuthorizedAccounts
                && Flows.areEqual(this.loginHint, other.loginHint)
                && Flows.areEqual(this.idTokenDepositionScopes, other.idTokenDepositionScopes)
                && this.requestVerifiedPhoneNumber == other.requestVerifiedPhoneNumber;
    }
}
