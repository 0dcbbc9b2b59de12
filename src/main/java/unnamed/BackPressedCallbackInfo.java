/*
 * Pairs a back-press callback with an optional owner as a value object, so two infos holding the
 * same callback and owner compare and hash alike.
 */
package unnamed;

public final class BackPressedCallbackInfo {
    public final OnBackPressedCallback callback;
    public final ModelProvider owner;

    public BackPressedCallbackInfo(ModelProvider modelProvider, OnBackPressedCallback onBackPressedCallback) {
        // Fails fast with a NullPointerException when the callback is null; the owner may stay
        // null.
        onBackPressedCallback.getClass();
        this.callback = onBackPressedCallback;
        this.owner = modelProvider;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackPressedCallbackInfo)) {
            return false;
        }
        BackPressedCallbackInfo backPressedCallbackInfo = (BackPressedCallbackInfo) obj;
        return ObjectsUtil.equal(this.callback, backPressedCallbackInfo.callback) && ObjectsUtil.equal(this.owner, backPressedCallbackInfo.owner);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the callback's hash plus the owner's hash, and a null owner counts
        // as 0; for example, hashes 2 and 5 give 67.
        int hashCode = this.callback.hashCode() * 31;
        ModelProvider modelProvider = this.owner;
        return hashCode + (modelProvider == null ? 0 : modelProvider.hashCode());
    }

    @Override
    public final String toString() {
        return "OnBackPressedCallbackInfo(callback=" + this.callback + ", owner=" + this.owner + ")";
    }
}
