package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shows the app's one-time alerts: each PromptType is shown at most once, and which ones were
 * shown is kept in the host's preferences. DialogSetupAction fills in each alert's body.
 */
public final class DialogHost {
    public final Context context;
    public final BluetoothViewModel viewModel;

    public DialogHost(Context context, BluetoothViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    private SharedPreferences shownAlerts() {
        return context.getSharedPreferences("one_time_alerts", Context.MODE_PRIVATE);
    }

    /** Shows the alert for the given type unless it was shown before. */
    public final void show(PromptType type) {
        SharedPreferences prefs = shownAlerts();
        String key = "shown_" + type.name();
        if (prefs.getBoolean(key, false)) {
            return;
        }
        prefs.edit().putBoolean(key, true).apply();
        new DialogSetupAction(this, (byte) type.ordinal()).invoke(new AlertDialogFragment());
    }
}
