package unnamed;

import android.content.Context;

/**
 * Shows the app's one-time alerts: each PromptType is shown at most once (its alert setting
 * records it). DialogSetupAction fills in each alert's InfoSheet.
 */
public final class DialogHost {
    public final Context context;
    public final BluetoothViewModel viewModel;

    public DialogHost(Context context, BluetoothViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    /** Shows the alert for the given type unless it was shown before. */
    public final void show(PromptType type) {
        if (type.shown.getValue().booleanValue()) {
            return;
        }
        type.shown.setValue(Boolean.TRUE);
        InfoSheet.configure(new InfoSheet(), context, new DialogSetupAction(this, (byte) type.ordinal()));
    }

    /** A premium mode was turned on: its one-time alert tells what it needs. */
    public final void setMode(AutoSwitchMode mode) {
        show(mode.prompt);
    }
}
