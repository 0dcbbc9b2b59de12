/*
 * Value object pairing the fixed client kind ClientKind.ANDROID_FIREBASE with an
 * AndroidClientInfo; two instances are equal when their wrapped infos are equal.
 */
package unnamed;

public final class AndroidClientInfo2 extends ClientInfoBase {
    public final AndroidClientInfo androidClientInfo;

    public AndroidClientInfo2(AndroidClientInfo androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AndroidClientInfo2) {
            ClientInfoBase other = (ClientInfoBase) obj;
            if (ClientKind.ANDROID_FIREBASE.equals(ClientKind.ANDROID_FIREBASE) && this.androidClientInfo.equals(((AndroidClientInfo2) other).androidClientInfo)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the kind's hash with the info's hash as (kindHash ^ 1000003) * 1000003 ^ infoHash,
        // so equal infos give equal hashes.
        return ((ClientKind.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003) ^ this.androidClientInfo.hashCode();
    }

    public final String toString() {
        return "ClientInfo{clientType=" + ClientKind.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
