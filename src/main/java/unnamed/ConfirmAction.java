/*
 * Fills in an InfoSheet given to invoke: title, message and confirm action chosen by kind, then
 * confirm and cancel labels and an error-coloured confirm button. The confirm action either calls
 * the owning fragment at once or starts a coroutine on a new main scope that runs
 * ContributorLookup.
 */
package unnamed;

import android.content.Context;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.battery.BatteryStatsFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Fills a destructive confirmation sheet titled with the device's name. Kind 0 (battery
 * statistics) resets the device's statistics in the owning BatteryStatsFragment; kind 1 (device
 * control) removes the device's saved settings and tells the owning DeviceControlDialog.
 */
public final class ConfirmAction implements Function1 {
    public final Context context;
    public final String title;
    /**
     * The types of owner and item depend on kind: BatteryStatsFragment and AudioStats for 0,
     * DeviceControlDialog and DeviceCodecSettings for any other value. The casts sit inside the
     * actions, so wrong types fail only when confirm is pressed.
     */
    public final Object owner;
    public final Object item;
    public final int kind;

    public ConfirmAction(Context context, String title, Object owner, Object item, int kind) {
        this.context = context;
        this.title = title;
        this.owner = owner;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        // Throws ClassCastException if the argument is not an InfoSheet.
        InfoSheet sheet = (InfoSheet) o;
        sheet.title = title;
        // Any kind other than 0, not just 1, takes the remove-device branch.
        if (kind == 0) {
            sheet.text = context.getString(R.string.battery_stats_reset_message);
            sheet.positiveAction = (Supplier) () -> {
                ((BatteryStatsFragment) owner).resetDevice((AudioStats) item);
                return Unit.INSTANCE;
            };
        } else {
            sheet.text = context.getString(R.string.dialog_remove_device_summary);
            sheet.positiveAction = (Supplier) () -> {
                // Each confirm creates a fresh MainScope, so the lookup runs on the main
                // dispatcher.
                CoroutineLauncher.launch(CoroutineScopeKt.MainScope(), null, null,
                        (Function2) (scope, continuation) -> new ContributorLookup().lookup((DeviceCodecSettings) item, (DeviceControlDialog) owner, (Continuation) continuation), 3);
                return Unit.INSTANCE;
            };
        }
        sheet.positiveButtonText = context.getString(R.string.dialog_btn_confirm);
        sheet.negativeButtonText = context.getString(R.string.dialog_btn_cancel);
        sheet.negativeAction = null;
        sheet.buttonMode = 2;
        sheet.positiveButtonColorRes(R.color.design_default_color_error);
        return Unit.INSTANCE;
    }
}
