package unnamed;

import android.view.View;

/**
 * A screen button's click listener; the kind picks the button. Kind 13: the switch-headset sheet's
 * manage button closes the sheet and runs its dismiss handler (the default-headset setup).
 */
public final class ClickDispatcher implements View.OnClickListener {
    private final Object owner;
    private final int kind;

    public ClickDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 13) throw new IllegalStateException("ClickDispatcher has no body for kind " + kind);
        SwitchDeviceSheet sheet = (SwitchDeviceSheet) owner;
        sheet.dismiss();
        sheet.dismissHandler.invoke();
    }
}
