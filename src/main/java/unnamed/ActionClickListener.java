package unnamed;

import android.view.View;

/**
 * Click listener of an action button. Kind 0 runs the action of the home screen's alert view; kind 12
 * is a headset row of the switch-headset sheet (SwitchDeviceSheet): the sheet's selection handler
 * gets the row's device and the sheet closes.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    private final Object owner;

    public ActionClickListener(AlertAction action, byte kind) {
        this.target = action;
        this.kind = kind;
        this.owner = null;
    }

    public ActionClickListener(int kind, Object item, Object owner) {
        this.target = item;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 12:
                SwitchDeviceSheet sheet = (SwitchDeviceSheet) owner;
                sheet.selectionHandler.invoke(target);
                sheet.dismiss();
                return;
            default:
                ((AlertAction) target).action.invoke();
        }
    }
}
