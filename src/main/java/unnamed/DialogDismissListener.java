/*
 * Forwards a dismiss event to the owning DialogFragmentBase, passing the owner's own dialog rather
 * than the interface that fired the event.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogFragmentBase owner;

    public DialogDismissListener(DialogFragmentBase dialog) {
        owner = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Dialog ownerDialog = owner.dialog;
        // Skipped when the owner holds no dialog, so onDismiss never receives null.
        if (ownerDialog != null) owner.onDismiss(ownerDialog);
    }
}
