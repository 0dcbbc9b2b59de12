/*
 * Value object pairing a back callback with its owner, with equality and hashing over both fields.
 */
package unnamed;

public final class CallbackOwnerPair {
    public final BackCallback callback;
    public final CallbackOwner owner;

    public CallbackOwnerPair(CallbackOwner owner, BackCallback callback) {
        this.callback = callback;
        this.owner = owner;
        // A null callback fails here with NullPointerException, so callback is never null; owner
        // may be null.
        callback.getClass();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallbackOwnerPair)) {
            return false;
        }
        CallbackOwnerPair callbackOwnerPair = (CallbackOwnerPair) obj;
        return Equality.areEqual(this.callback, callbackOwnerPair.callback) && Equality.areEqual(this.owner, callbackOwnerPair.owner);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The callback hash is multiplied by 31 and the owner hash added, with a null owner
        // counting as 0; for example, hashes 2 and 5 give 67.
        int hashCode = this.callback.hashCode() * 31;
        CallbackOwner callbackOwner = this.owner;
        return hashCode + (callbackOwner == null ? 0 : callbackOwner.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        return "OnBackPressedCallbackInfo(callback=" + this.callback + ", owner=" + this.owner + ")";
    }
}
