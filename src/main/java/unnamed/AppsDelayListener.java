package unnamed;

import kotlin.Unit;

/** The buttons of AppsDelayDialog: kind 0 saves the slider's delay, any other kind puts back the default (0). */
public final class AppsDelayListener implements Supplier {
    public final AppsDelayDialog dialog;
    public final int kind;

    public AppsDelayListener(AppsDelayDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            AppSettings.instance.appsExecutionDelay().setValue((int) dialog.delayMillis);
        } else {
            AppSettings.instance.appsExecutionDelay().reset();
        }
        return Unit.INSTANCE;
    }
}
