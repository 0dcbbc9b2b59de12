/*
 * Turns a fixed case index into one UI action for a DialogPresenter, run each time invoke is
 * called. Most branches open a new InfoSheet through InfoSheet.configure with a DialogConfigurator
 * carrying a per-case code. Two branches build a warning sheet field by field. The rest open a web
 * page, open the app settings, or hand a value to the view model flag. Every branch returns
 * Unit.INSTANCE and shows nothing else.
 */
package unnamed;

import android.content.Context;

import com.jaltelin.bluetooth_codec_converter.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An instance keeps its presenter and index for life, so invoking it again repeats the same action
 * and builds a fresh sheet each time.
 */
public final class DialogAction implements Function0 {
    /**
     * Values 0 to 15 each have their own case; any other value, negatives included, falls to the
     * default branch.
     */
    public final int caseIndex;
    public final DialogPresenter owner;

    public DialogAction(DialogPresenter dialogOwner, int i) {
        this.caseIndex = i;
        this.owner = dialogOwner;
    }

    @Override
    public final Object invoke() {
        DialogPresenter dialogOwner = this.owner;
        Unit unit = Unit.INSTANCE;
        switch (this.caseIndex) {
            // Sets every sheet field by hand instead of using configure: warning title and summary
            // text, one okay button with no action, style 1, and setCancelable(false) before
            // show().
            case 0:
                // getClass() on the presenter and on each looked-up string acts as a null check,
                // so a null presenter or string throws NullPointerException before anything is
                // shown.
                dialogOwner.getClass();
                InfoSheet infoSheet = new InfoSheet();
                Context context = dialogOwner.context;
                infoSheet.windowContext = context;
                infoSheet.dismissAction = null;
                // Texts come from the presenter's context, so they follow that context's resources
                // and locale.
                String string = context.getString(R.string.dialog_codec_option_warning);
                string.getClass();
                infoSheet.title = string;
                String string2 = context.getString(R.string.dialog_codec_option_warning_summary);
                string2.getClass();
                infoSheet.text = string2;
                String string3 = context.getString(R.string.dialog_btn_okay);
                string3.getClass();
                infoSheet.positiveButtonText = string3;
                infoSheet.positiveAction = null;
                infoSheet.style = 1;
                infoSheet.setCancelable(false);
                infoSheet.show();
                return unit;
            case 1:
                dialogOwner.getClass();
                // Case index and configurator code do not line up: case 1 gives code 3, case 2
                // gives code 2, case 3 gives code 9, and so on. Check this table before adding or
                // reordering cases.
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new DialogConfigurator(dialogOwner, 3));
                return unit;
            case 2:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new DialogConfigurator(dialogOwner, 2));
                return unit;
            case 3:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new DialogConfigurator(dialogOwner, 9));
                return unit;
            case 4:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new DialogConfigurator(dialogOwner, 6));
                return unit;
            case 5:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new DialogConfigurator(dialogOwner, 10));
                return unit;
            case 6:
                // Shows no sheet; it passes a fixed web address and the presenter's context to
                // AppUtils.
                AppUtils.openUrlInBrowser(dialogOwner.context, "https://dontkillmyapp.com/");
                return unit;
            case 7:
                // Passes only the presenter's context to AppServices, with no sheet in between.
                AppServices.openAppSettings(dialogOwner.context);
                return unit;
            case 8:
                // Passes null and Boolean.TRUE to the view model's flag and opens no sheet.
                dialogOwner.viewModel.flag.n(null, Boolean.TRUE);
                return unit;
            case 9:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new DialogConfigurator(dialogOwner, 4));
                return unit;
            case 10:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new DialogConfigurator(dialogOwner, 11));
                return unit;
            case 11:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new DialogConfigurator(dialogOwner, 8));
                return unit;
            case 12:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new DialogConfigurator(dialogOwner, 0));
                return unit;
            case 13:
                dialogOwner.getClass();
                // Same hand-built layout as case 0, but with the delay-change title, the playback
                // label as text, and style 2.
                InfoSheet infoSheet2 = new InfoSheet();
                Context context3 = dialogOwner.context;
                infoSheet2.windowContext = context3;
                infoSheet2.dismissAction = null;
                String string5 = context3.getString(R.string.dialog_delay_change_alert_title);
                string5.getClass();
                infoSheet2.title = string5;
                String string6 = context3.getString(R.string.dialog_lhdc_playback_label);
                string6.getClass();
                infoSheet2.text = string6;
                String string7 = context3.getString(R.string.dialog_btn_okay);
                string7.getClass();
                infoSheet2.positiveButtonText = string7;
                infoSheet2.positiveAction = null;
                infoSheet2.style = 2;
                infoSheet2.setCancelable(false);
                infoSheet2.show();
                return unit;
            case 14:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new DialogConfigurator(dialogOwner, 1));
                return unit;
            case 15:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new DialogConfigurator(dialogOwner, 5));
                return unit;
            // Catches every index outside 0 to 15 and configures with code 7.
            default:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new DialogConfigurator(dialogOwner, 7));
                return unit;
        }
    }
}
