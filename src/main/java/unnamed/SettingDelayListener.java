package unnamed;

import kotlin.Unit;

/** The buttons of SettingDelayDialog: kind 0 saves the slider's delay, any other kind puts back the default (0). */
public final class SettingDelayListener implements Supplier {
    public final SettingDelayDialog dialog;
    public final int kind;

    public SettingDelayListener(SettingDelayDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            dialog.setting.setValue((int) dialog.delayMillis);
        } else {
            dialog.setting.reset();
        }
        return Unit.INSTANCE;
    }
}
