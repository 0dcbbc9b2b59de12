/*
 * Forwards a click to one of two callbacks in a CallbackHolder, passing the bound
 * ProfileCodecSettings item: kind 0 uses primaryCallback and any other kind uses
 * secondaryCallback.
 */
package unnamed;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final int kind;
    public final CallbackHolder listeners;
    public final ProfileCodecSettings item;

    public ClickForwarder(CallbackHolder callbackHolder, ProfileCodecSettings profileCodecSettings, int i) {
        this.kind = i;
        this.listeners = callbackHolder;
        this.item = profileCodecSettings;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ProfileCodecSettings item = this.item;
        CallbackHolder listeners = this.listeners;
        switch (kind) {
            case 0:
                // Callbacks are read from the holder at click time, so replacing one after the
                // listener is attached takes effect; a null callback makes the click do nothing.
                ItemCallback callback = (ItemCallback) listeners.primaryCallback;
                if (callback != null) {
                    callback.invoke(item);
                    break;
                }
                break;
            default:
                ItemCallback handler = (ItemCallback) listeners.secondaryCallback;
                if (handler != null) {
                    handler.invoke(item);
                    break;
                }
                break;
        }
    }
}
