/*
 * A DialogFragment that returns a preset dialog if one is assigned. Otherwise it builds one empty
 * AlertDialog from the host activity, caches it and reuses it. Cancel events are forwarded to an
 * optional listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    public AlertDialogFragment() {}

    @Override // android.app.DialogFragment
    public final void onCancel(DialogInterface dialogInterface) {
        // Copied to a local so the null check and the call see the same listener.
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override // android.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog existing = this.dialog;
        if (existing != null) {
            return existing;
        }
        // Only the AlertDialog paths reach this call; an assigned dialog returns before it.
        setShowsDialog(false);
        Dialog cached = this.alertDialog;
        if (cached != null) {
            return cached;
        }
        Activity activity = getActivity();
        Checks.checkNotNull(activity);
        AlertDialog alertDialogCreate = new AlertDialog.Builder(activity).create();
        // Cached so later calls return the same AlertDialog instead of building another.
        this.alertDialog = alertDialogCreate;
        return alertDialogCreate;
    }

    public AlertDialogFragment(int i) {}
}
