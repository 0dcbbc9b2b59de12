/*
 * Listens for a broadcast about the com.google.android.gms package and then ends the pending
 * resolution held by a GmsDialogHolder. It clears the callback's pending result, posts message 3
 * to the manager's handler, dismisses the dialog if it is showing, and unregisters itself.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

public final class CodecStatusReceiverLibrary extends BroadcastReceiver {
    public final int kind;
    public final Object state;
    /**
     * When not null, this is the Context that onReceive unregisters the receiver from; it is
     * cleared after use.
     */
    public Object target;

    public CodecStatusReceiverLibrary(GmsDialogHolder holder) {
        this.kind = 1;
        this.state = holder;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            default: {
                Uri data = intent.getData();
                // For data such as package:com.google.android.gms, the scheme-specific part is the
                // package name; a null URI never matches.
                if ("com.google.android.gms".equals(data != null ? data.getSchemeSpecificPart() : null)) {
                    GmsDialogHolder holder = (GmsDialogHolder) this.state;
                    ResolutionCallback callback = (ResolutionCallback) ((Task2) holder.task).owner;
                    callback.pendingResult.set(null);
                    Handler handler = callback.manager.handler;
                    handler.sendMessage(handler.obtainMessage(3));
                    AlertDialog alertDialog = (AlertDialog) holder.dialog;
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Locked so that reading target, unregistering and clearing it happen as one
                    // step.
                    synchronized (this) {
                        Context registeredContext = (Context) this.target;
                        if (registeredContext != null) {
                            registeredContext.unregisterReceiver(this);
                        }
                        this.target = null;
                    }
                }
                return;
            }
        }
    }
}
